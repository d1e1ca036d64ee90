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
	 * Tests the four corners of each box against the other box.
	 */
	boolean intersects(Rect r)
	{
		if (containsPoint(r, left, top))
					return true;
		if (containsPoint(r, left + width, top))
					return true;
		if (containsPoint(r, left, top + height))
					return true;
		if (containsPoint(r, left + width, top + height))
					return true;

		int rX = r.left;
		int rY = r.top;
		int rWidth = r.width;
		int rHeight = r.height;

		if (containsPoint(this, rX, rY))
					return true;
		if (containsPoint(this, rX + rWidth, rY))
					return true;
		if (containsPoint(this, rX, rY + rHeight))
					return true;
		if (containsPoint(this, rX + rWidth, rY + rHeight))
					return true;

		return false;
	}

	boolean containsPoint(Rect r, int x, int y)
	{
		int rX = r.left;
		int rY = r.top;
		int rWidth = r.width;
		int rHeight = r.height;

		// Bounds are inclusive, so boxes that only touch intersect. For example, (0,0,10,10) and
		// (10,0,5,5) share the x=10 edge.
		if ((x >= rX) && (x <= (rX + rWidth))
			&& (y >= rY) && (y <= (rY + rHeight)))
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
