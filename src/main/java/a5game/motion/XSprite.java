package a5game.motion;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A node of the sprite tree, with an optional bitmap. Children are placed relative to this
 * sprite's position and take on its scale, alpha and visibility; they draw after it, in the
 * order added. The anchor, a fraction of the own size (the centre unless set), is the point of
 * the own bitmap that sits at the position, and scaling is about it. A negative scale mirrors
 * the bitmap within the box that the positive scale gives.
 */
public class XSprite extends XMotionNode {
	private Bitmap img;
	// The cell of img to show after setTile, else null for all of it
	private Rect tile;
	float anchorX = 0.5f, anchorY = 0.5f;
	private boolean visible = true;
	private Rect clipRect;
	private XSprite parent;
	private final ArrayList<XSprite> children = new ArrayList<XSprite>();
	private static final RectF dst = new RectF();

	// An empty container
	public XSprite() {
	}

	public XSprite(Bitmap img) {
		this.img = img;
	}

	public XSprite(String imgPath) {
		this(XTool.createImage(imgPath));
	}

	public void setAnchorPoint(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	// Clips this sprite and its children to r, given in the parent's coordinates
	public void setClipRect(Rect r) {
		clipRect = r;
	}

	// Shows only cell index of the bitmap cut into tileW x tileH cells, counted along rows
	public void setTile(int index, int tileW, int tileH) {
		int cols = img.getWidth() / tileW;
		int x = index % cols * tileW, y = index / cols * tileH;
		tile = new Rect(x, y, x + tileW, y + tileH);
	}

	// The own content's size, unscaled; 0 for a container
	public int getWidth() {
		return tile != null ? tile.width() : img != null ? img.getWidth() : 0;
	}

	public int getHeight() {
		return tile != null ? tile.height() : img != null ? img.getHeight() : 0;
	}

	public void addChild(XSprite child) {
		children.add(child);
		child.parent = this;
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	public void removeAllChild() {
		for (XSprite child : children) {
			child.parent = null;
		}
		children.clear();
	}

	// Stops the motions of the whole subtree, so that none reports on a dropped sprite
	public void cleanup() {
		stopAllMotions();
		for (XSprite child : children) {
			child.cleanup();
		}
	}

	// A per-frame hook that the owner calls; visit does not
	public void cycle() {
	}

	public void visit(Canvas c, Paint p) {
		visit(c, p, 1);
	}

	private void visit(Canvas c, Paint p, float a) {
		if (!visible) {
			return;
		}
		a *= alpha;
		c.save();
		if (clipRect != null) {
			c.clipRect(clipRect);
		}
		c.translate(posX, posY);
		c.scale(Math.abs(scaleX), Math.abs(scaleY));
		draw(c, p, a);
		for (XSprite child : children) {
			child.visit(c, p, a);
		}
		c.restore();
	}

	// Draws the own content with the position at the origin, at alpha a
	void draw(Canvas c, Paint p, float a) {
		if (img == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		float x = -anchorX * w, y = -anchorY * h;
		c.save();
		c.scale(scaleX < 0 ? -1 : 1, scaleY < 0 ? -1 : 1, x + w / 2f, y + h / 2f);
		dst.set(x, y, x + w, y + h);
		// p is the shared main Paint: its alpha is put back
		int old = p.getAlpha();
		p.setAlpha(Math.round(a * 255));
		c.drawBitmap(img, tile, dst, p);
		p.setAlpha(old);
		c.restore();
	}
}
