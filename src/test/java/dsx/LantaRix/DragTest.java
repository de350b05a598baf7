/*
 * Drag tests check where a dragged window ends up: at a frame edge it docks in a new section, at
 * the inner edge of a docked window it shares that section, elsewhere it floats. They also check
 * the outline drawn during a drag, Escape cancelling a drag, and the splitters. Each test builds a
 * fresh frame and uses real component bounds after the event queue drains.
 */
package dsx.LantaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class DragTest extends DockTestBase
{
	@Test
	public void captionDroppedAtAFrameEdgeDocksThereInANewSection() throws Exception
	{
		newFrame(0);
		window("A", DockFloatWindow.DOCKLEFT);
		DockFloatWindow b = window("B", DockFloatWindow.DOCKBOTTOM);
		Rectangle pane = content();
		// 5 px past the content pane's right edge the drop docks on the right; B's bottom section
		// disappears, so the right edge of B meets the pane edge and the client reaches the pane's
		// bottom.
		dragCaption(b, new Point(pane.x + pane.width + 5, pane.y + 300), false);
		assertEquals(DockFloatWindow.DOCKRIGHT, b.getDockSide());
		assertEquals(1, sections(2));
		assertEquals(0, sections(3));
		assertEquals(pane.width, bounds(b).x + bounds(b).width);
		assertEquals(pane.height, bounds(client).y + bounds(client).height);
	}

	@Test
	public void captionDroppedAtTheInnerTopEdgeOfADockedWindowSplitsItsSection() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		DockFloatWindow b = window("B", DockFloatWindow.DOCKBOTTOM);
		Rectangle ra = screenBounds(a);
		// 5 px below A's top edge, B joins A's section above it, with a minor splitter between
		// them and A still reaching the pane's bottom.
		dragCaption(b, new Point(ra.x + 100, ra.y + 5), false);
		assertEquals(DockFloatWindow.DOCKLEFT, b.getDockSide());
		assertEquals(1, sections(0));
		assertEquals(0, sections(3));
		assertSame(section(a), section(b));
		assertTrue(a.isVisible() && b.isVisible());
		CSliderWnd minor = section(a).m_pDockState.pminsliderwnd;
		assertNotNull(minor);
		Rectangle na = bounds(a), nb = bounds(b), m = bounds(minor);
		assertEquals(nb.y + nb.height, m.y);
		assertEquals(m.y + m.height, na.y);
		assertEquals(na.x, nb.x);
		assertEquals(bounds(frame.getContentPane()).height, na.y + na.height);
	}

	@Test
	public void captionDroppedElsewhereFloatsTheWindow() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		Rectangle pane = content();
		Point to = new Point(pane.x + 500, pane.y + 300);
		dragCaption(a, to, false);
		assertTrue(a.isFloated());
		assertTrue(a.getTopLevelAncestor() instanceof SizeWnd);
		// With nothing docked the client fills the whole 800 by 600 content pane.
		assertTrue(screenBounds(a.getTopLevelAncestor()).contains(to));
		assertEquals(new Rectangle(0, 0, 800, 600), bounds(client));
	}

	@Test
	public void outlineIsThinWhereTheDropWouldDockAndEscapeCancelsTheDrag() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		Rectangle before = bounds(a), pane = content();
		Point from = new Point(screenBounds(a).x + 6, screenBounds(a).y + 6);
		mouse(a.m_DragLabel, MouseEvent.MOUSE_PRESSED, from);
		// Over a dock spot each outline side is 1 px thick; over a float spot the sides take
		// FRAMEWIDTH.
		mouse(a.m_DragLabel, MouseEvent.MOUSE_DRAGGED, new Point(pane.x + pane.width + 5, pane.y + 300));
		assertTrue(a.m_wndLeft.isVisible());
		assertEquals(1, bounds(a.m_wndLeft).width);
		assertEquals(1, bounds(a.m_wndTop).height);
		mouse(a.m_DragLabel, MouseEvent.MOUSE_DRAGGED, new Point(pane.x + 500, pane.y + 300));
		assertEquals(DockFloatWindow.FRAMEWIDTH, bounds(a.m_wndLeft).width);
		assertEquals(DockFloatWindow.FRAMEWIDTH, bounds(a.m_wndBottom).height);
		// Escape before release leaves A docked left with its old bounds and disposes the outline
		// windows, so they are no longer displayable.
		drag(a.m_DragLabel, from, new Point(pane.x + 500, pane.y + 300), true);
		assertFalse(a.isFloated());
		assertEquals(DockFloatWindow.DOCKLEFT, a.getDockSide());
		assertEquals(before, bounds(a));
		assertFalse(a.m_wndLeft.isDisplayable());
	}

	@Test
	public void splittersResizeTheSectionOrShareItAndEscapeCancels() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		CSliderWnd slider = section(a).m_pSliderWnd;
		Rectangle s = screenBounds(slider);
		Point from = new Point(s.x, s.y + 300);
		// Dragging the 5 px splitter 50 px right widens A from 200 to 250, so the client starts at
		// 255 and is 800 - 255 = 545 wide; the next drag is cancelled with Escape and A stays at
		// 250.
		drag(slider, from, new Point(from.x + 50, from.y), false);
		assertEquals(250, bounds(a).width);
		assertEquals(255, bounds(client).x);
		assertEquals(545, bounds(client).width);
		drag(slider, new Point(from.x + 50, from.y), new Point(from.x + 150, from.y), true);
		assertEquals(250, bounds(a).width);

		DockFloatWindow b = window("B", DockFloatWindow.DOCKBOTTOM);
		Rectangle ra = screenBounds(a);
		dragCaption(b, new Point(ra.x + 100, ra.y + 5), false);
		Rectangle oldA = bounds(a), oldB = bounds(b);
		CSliderWnd minor = section(a).m_pDockState.pminsliderwnd;
		s = screenBounds(minor);
		// Moving the minor splitter down 40 px gives 40 px to B above it and takes them from A
		// below, while A's bottom edge stays put.
		drag(minor, new Point(s.x + 100, s.y), new Point(s.x + 100, s.y + 40), false);
		assertEquals(oldB.height + 40, bounds(b).height);
		assertEquals(oldA.height - 40, bounds(a).height);
		assertEquals(oldA.y + oldA.height, bounds(a).y + bounds(a).height);
		assertEquals(bounds(b).y + bounds(b).height, bounds(minor).y);
	}
}
