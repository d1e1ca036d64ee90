/*
 * Checks Rect.intersects both ways for crossing, edge-touching and separated boxes, and checks
 * containsPoint on a corner.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectTest
{
	@Test
	public void boxesThatOverlapOrTouchIntersectAndBoxesApartDoNot()
	{
		Rect across = new Rect(0, 10, 30, 5), down = new Rect(10, 0, 5, 30);
		assertTrue(across.intersects(down));
		assertTrue(down.intersects(across));
		Rect touching = new Rect(30, 15, 5, 5);
		// A box that only touches the edge still counts as intersecting.
		assertTrue(across.intersects(touching));
		assertTrue(touching.containsPoint(touching, 35, 20));
		assertFalse(touching.intersects(down));
		assertFalse(across.intersects(new Rect(0, 16, 30, 5)));
	}
}
