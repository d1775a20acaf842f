package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public abstract class CountdownScreen extends ConfirmDialog implements
    Runnable {
  private int seconds;

  public CountdownScreen(final String t, final String m, final int c,
      final Display display, final Displayable back) {
    super(t, m, display, back);
    this.seconds = c;
    super.running = true;
    super.total = c;
    new Thread(this).start();
  }

  /**
   * Ticks once a second while running. An interrupt ends the thread without calling onExpired. On
   * expiry, onExpired runs before finish.
   */
  public void run() {
    while (super.running) {
      try {
        Thread.sleep(1000);
      } catch (final Exception e) {
        return;
      }
      super.elapsed++;

      if (super.elapsed >= this.seconds) {
        this.onExpired();
        super.finish();
        super.running = false;
        return;
      }
      this.repaint();
    }
  }

  public abstract void onExpired();

  public abstract void onReset();
}
