/*
 * Loads an image as a grid of equal tiles and draws one tile at a time by clipping to its cell and
 * shifting the whole image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * With rows zero the tiles are square. If loading fails, image stays null. For example, index 0x23
 * picks row 2, column 3, so the image is shifted left three tile widths and up two tile heights
 * before the previous clip is restored.
 */
public class TileSheet { public Image image; public int tileHeight; public int tileWidth; public TileSheet(String path, int rows, int cols) { try { this.image = Image.createImage(path); tileWidth = image.getWidth() / cols; tileHeight = (rows == 0) ? tileWidth : (image.getHeight() / rows); } catch (Exception failed) { System.out.print("Can't load "); System.out.println(path); } } /* the low four bits of index pick the column in the sheet, the rest the row */ public void drawTile(Graphics g, int index, int x, int y) { int clipHeight = g.getClipHeight(); int clipWidth = g.getClipWidth(); int clipX = g.getClipX(); int clipY = g.getClipY(); int imageY = y - tileHeight * (index >> 4); int imageX = x - tileWidth * (index & 0x000f); g.clipRect(x, y, tileWidth, tileHeight); try { g.drawImage(image, imageX, imageY, Graphics.LEFT | Graphics.TOP); } catch (Exception badTile) { } g.setClip(clipX, clipY, clipWidth, clipHeight); } }
