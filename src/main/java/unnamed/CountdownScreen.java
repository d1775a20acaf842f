/*
 * Abstract confirm dialog that counts down a given number of seconds on its own thread started by
 * the constructor, repainting after each one-second tick and, once the count is reached, calling
 * the subclass's onExpired hook and then finish.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public abstract class CountdownScreen extends ConfirmDialog implements
    Runnable {
  private int seconds;

  public CountdownScreen(final String title, final String message,
      final int seconds, final Display display, final Displayable back) {
    super(title, message, display, back);
    this.seconds = seconds;
    this.running = true;
    this.total = seconds;
    new Thread(this).start();
  }

  public void run() {
    while (this.running) {
      try {
        Thread.sleep(1000);
      } catch (final Exception e) {
        return;
      }
      this.elapsed++;

      // If elapsed starts at 0 and seconds is 3, the hook fires after the third sleep and no final
      // repaint happens.
      if (this.elapsed >= this.seconds) {
        this.onExpired();
        this.finish();
        this.running = false;
        return;
      }
      this.repaint();
    }
  }

  public abstract void onExpired();

  public abstract void onReset();
}
