import javax.microedition.lcdui.Graphics;

/**
 * Axis-aligned box. The right and bottom edges (left+width, top+height) count as inside.
 */
public class Rect
{
	int left, top, width, height;

	public Rect(int left, int top, int width, int height)
	{
		this.left = left;
		this.top  = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Boxes meet unless one lies wholly to one side of the other.
	 */
	boolean intersects(Rect r)
	{
		return left <= r.left + r.width && r.left <= left + width
			&& top <= r.top + r.height && r.top <= top + height;
	}

	boolean containsPoint(Rect r, int x, int y)
	{
		// Bounds are inclusive, so a point on the right or bottom edge is inside.
		if ((x >= r.left) && (x <= (r.left + r.width))
			&& (y >= r.top) && (y <= (r.top + r.height)))
			return true;
		else
			return false;
	}
	
	void draw(Graphics g)
	{
		g.setColor(0xff, 0x0, 0x0);
		g.drawRect(left, top, width, height);
	}
}
