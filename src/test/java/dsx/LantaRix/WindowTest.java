/*
 * Drives the docking windows through simulated mouse input and direct calls on the event thread,
 * then checks the resulting state and layout. The tests cover floating and redocking, closing and
 * reshowing, refusing sides outside the dockable mask, resizing a floating frame by its edges,
 * caption activation colours, and the gripper placement in title style one. Each test starts from
 * a fresh frame built by the base class and asserts pixel bounds, so changes to splitter widths or
 * caption sizes show up here.
 */
package dsx.LantaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WindowTest extends DockTestBase
{
	/**
	 * Sends two clicks 150 ms apart at the same point, 20 px in and 6 px down the caption label,
	 * which the window treats as a double click.
	 */
	private void doubleClick(DockFloatWindow w) throws Exception
	{
		Rectangle label = screenBounds(w.m_DragLabel);
		Point p = new Point(label.x + 20, label.y + 6);
		click(w.m_DragLabel, p);
		Thread.sleep(150);
		click(w.m_DragLabel, p);
	}

	@Test
	public void doubleClickFloatsADockedWindowAndReturnsItToItsSide() throws Exception
	{
		// When docked, a 205 px strip is taken from the 800 px client: 800 - 595 = 205, the same
		// offset the left-docked test expects for the client x.
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKRIGHT);
		Rectangle docked = bounds(a);
		doubleClick(a);
		assertTrue(a.isFloated());
		assertTrue(a.getTopLevelAncestor() instanceof SizeWnd);
		assertEquals(800, bounds(client).width);
		doubleClick(a);
		assertFalse(a.isFloated());
		assertEquals(DockFloatWindow.DOCKRIGHT, a.getDockSide());
		assertEquals(docked, bounds(a));
		assertEquals(595, bounds(client).width);
	}

	/**
	 * Logs each listener callback as a string so the whole sequence can be compared in one
	 * assertion.
	 */
	private static class Recorder implements DockFloatListener
	{
		List<String> calls = new ArrayList<>();
		public void dockStyleChanged(int newDockStyle) { calls.add("style " + newDockStyle); }
		public void shown() { calls.add("shown"); }
		public void hidden() { calls.add("hidden"); }
	}

	@Test
	public void closeBoxHidesAndSetVisibleShowsAgainTellingTheListeners() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		Recorder recorder = new Recorder();
		a.addDockFloatListener(recorder);
		Rectangle docked = bounds(a), r = screenBounds(a);
		// This point, 8 px in from the right end and 8 px down the caption, lands on the close
		// box.
		click(a.m_DragLabel, new Point(r.x + r.width - 8, r.y + 8));
		assertFalse(a.isVisible());
		assertEquals(0, bounds(client).x);
		edt(() -> { a.setVisible(true); return null; });
		assertTrue(a.isVisible());
		assertEquals(docked, bounds(a));
		assertEquals(205, bounds(client).x);
		edt(() -> a.floatIt());
		assertTrue(a.isFloated());
		edt(() -> a.dockIt());
		assertEquals(DockFloatWindow.DOCKLEFT, a.getDockSide());
		assertEquals(docked, bounds(a));
		// Closing reports only hidden; setVisible(true) reports style 0 before shown; floatIt
		// reports style 4 and dockIt reports 0 again.
		assertEquals(List.of("hidden", "style 0", "shown", "style 4", "style 0"), recorder.calls);
	}

	@Test
	public void aWindowRefusesSidesNotInItsMask() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKBOTTOM);
		a.setDockableMask(DockFloatWindow.DOCKTOPMASK | DockFloatWindow.DOCKRIGHTMASK | DockFloatWindow.DOCKBOTTOMMASK);
		Rectangle pane = content();
		// The left side is not in the mask, so dropping just past the left edge leaves the window
		// floating and no left section is created.
		dragCaption(a, new Point(pane.x - 5, pane.y + 200), false);
		assertTrue(a.isFloated());
		assertEquals(0, sections(0));
		dragCaption(a, new Point(pane.x + pane.width + 5, pane.y + 200), false);
		assertEquals(DockFloatWindow.DOCKRIGHT, a.getDockSide());
	}

	@Test
	public void floatingWindowResizesByItsEdgesNeverBelow100x100() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.FLOAT);
		SizeWnd size = (SizeWnd)a.getTopLevelAncestor();
		Component edge = size.getContentPane();
		Rectangle r = screenBounds(size);
		Point right = new Point(r.x + r.width - 2, r.y + 70);
		mouse(edge, MouseEvent.MOUSE_MOVED, right);
		mouse(edge, MouseEvent.MOUSE_PRESSED, right);
		// Dragging the right edge 60 px widens the frame by 60 while its origin stays put.
		mouse(edge, MouseEvent.MOUSE_DRAGGED, new Point(right.x + 60, right.y));
		mouse(edge, MouseEvent.MOUSE_RELEASED, new Point(right.x + 60, right.y));
		assertEquals(new Rectangle(r.x, r.y, r.width + 60, r.height), screenBounds(size));
		r = screenBounds(size);
		Point corner = new Point(r.x + 2, r.y + 2);
		mouse(edge, MouseEvent.MOUSE_MOVED, corner);
		mouse(edge, MouseEvent.MOUSE_PRESSED, corner);
		// Pulling the top-left corner 500 px inward would give a negative size; it stops at 100 x
		// 100, kept anchored at the original bottom-right corner.
		mouse(edge, MouseEvent.MOUSE_DRAGGED, new Point(corner.x + 500, corner.y + 500));
		mouse(edge, MouseEvent.MOUSE_RELEASED, new Point(corner.x + 500, corner.y + 500));
		Rectangle dragged = new Rectangle(r.x + r.width - 100, r.y + r.height - 100, 100, 100);
		assertEquals(dragged, screenBounds(size));
		// Hiding and reshowing must keep the size reached by dragging, not restore an earlier one.
		edt(() -> { a.setVisible(false); a.setVisible(true); return null; });
		assertEquals(dragged, screenBounds(a.getTopLevelAncestor()));
	}

	private static int captionColour(DockFloatWindow w) throws Exception
	{
		// Paints the caption into an offscreen image and samples the pixel at its horizontal
		// centre, one row from the top.
		return edt(() -> {
			BufferedImage image = new BufferedImage(w.m_DragLabel.getWidth(), w.m_DragLabel.getHeight(), BufferedImage.TYPE_INT_RGB);
			w.m_DragLabel.paint(image.getGraphics());
			return image.getRGB(image.getWidth() / 2, 1);
		});
	}

	@Test
	public void clickingAWindowActivatesItsCaptionAndDeactivatesThePreviousOne() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		DockFloatWindow b = window("B", DockFloatWindow.DOCKRIGHT);
		// The most recently added window holds the active caption, so A starts inactive.
		assertEquals(SystemColor.activeCaption.getRGB(), captionColour(b));
		assertEquals(SystemColor.inactiveCaption.getRGB(), captionColour(a));
		Rectangle r = screenBounds(a);
		click(a, new Point(r.x + 50, r.y + 80));
		assertEquals(SystemColor.activeCaption.getRGB(), captionColour(a));
		assertEquals(SystemColor.inactiveCaption.getRGB(), captionColour(b));
	}

	@Test
	public void titleStyleOnePutsTheGripperAtTheLeftOfWindowsDockedTopOrBottom() throws Exception
	{
		newFrame(1);
		DockFloatWindow top = window("T", DockFloatWindow.DOCKTOP);
		DockFloatWindow left = window("L", DockFloatWindow.DOCKLEFT);
		assertEquals(BorderLayout.WEST, ((BorderLayout)top.getLayout()).getConstraints(top.m_DragLabel));
		// With title style one, a top-docked window gets a 15 px wide gripper on its west side,
		// running the full 150 px height.
		assertEquals(new Rectangle(0, 0, 15, 150), bounds(top.m_DragLabel));
		assertEquals(BorderLayout.NORTH, ((BorderLayout)left.getLayout()).getConstraints(left.m_DragLabel));
		Rectangle r = screenBounds(top);
		// The close box sits at the top of the vertical gripper, so a click 8 px in from the
		// corner hides the window.
		click(top.m_DragLabel, new Point(r.x + 8, r.y + 8));
		assertFalse(top.isVisible());
	}
}
