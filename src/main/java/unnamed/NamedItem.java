/*
 * Widget with a text label, a default size of 65 by 66 and type 7; its text form is the label
 * passed through the inherited formatter.
 */
package unnamed;

/**
 * A labeled list item.
 */
public final class NamedItem extends Widget {

  public String label;
  public boolean enabled = true;
  public Asset font;
  public String description;
  public String tooltip;
  public Asset image;
  public long lastModified;

  public NamedItem(final String id, final String label) {
    super(id);

    this.label = label;
    this.width = 65;
    this.height = 66;
    this.type = 7;
  }

  public String toString() {
    return super.format(this.label);
  }

  /**
   * Returns 0 rather than -1 when rows is zero or negative; getLastCol does the same for cols.
   */
  public int getLastRow() {
    if (this.rows > 0) {
      return this.rows - 1;
    } else {
      return 0;
    }
  }

  public int getLastCol() {
    if (this.cols > 0) {
      return this.cols - 1;
    } else {
      return 0;
    }
  }

}
