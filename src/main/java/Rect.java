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
