/*
 * Frame layout tests check that the client takes exactly the area the docked windows leave: one
 * window per side, several windows on one side, a frame resize and a component put outside all
 * docked windows. Windows are created at 200 by 150, and each docked section is followed by a 5 px
 * splitter.
 */
package dsx.LantaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import javax.swing.JLabel;

import org.junit.Test;

public class FrameTest extends DockTestBase
{
	/**
	 * Left is flush with the pane's left edge and spans its full height; the client lies between
	 * the four windows' inner edges, each plus a 5 px splitter.
	 */
	private void assertClientIsTheRest(DockFloatWindow[] w) throws Exception
	{
		Rectangle l = bounds(w[0]), t = bounds(w[1]), r = bounds(w[2]), b = bounds(w[3]);
		Rectangle pane = bounds(frame.getContentPane());
		assertEquals(0, l.x);
		assertEquals(pane.width, r.x + r.width);
		assertEquals(pane.height, b.y + b.height);
		assertEquals(pane.height, l.height);
		assertEquals(new Rectangle(l.width + 5, t.y + t.height + 5, r.x - 5 - (l.width + 5),
			b.y - 5 - (t.y + t.height + 5)), bounds(client));
	}

	@Test
	public void clientTakesTheAreaLeftOverByFourSidesAlsoAfterAResize() throws Exception
	{
		newFrame(0);
		DockFloatWindow[] w = new DockFloatWindow[4];
		for (int side = 0; side < 4; side++)
			w[side] = window("W" + side, side);
		for (int side = 0; side < 4; side++)
		{
			assertEquals(side, w[side].getDockSide());
			assertFalse(w[side].isFloated());
			assertEquals(1, sections(side));
		}
		// 200 + 5 gives x 205, 150 + 5 gives y 155, 800 - 2 * 205 = 390 wide and 600 - 2 * 155 =
		// 290 high.
		assertEquals(new Rectangle(205, 155, 390, 290), bounds(client));
		assertClientIsTheRest(w);

		edt(() -> { frame.setSize(1000, 700); return null; });
		idle();
		// After growing to 1000 by 700 the sides keep their sizes: 1000 - 410 = 590 and 700 - 310
		// = 390.
		assertEquals(new Rectangle(205, 155, 590, 390), bounds(client));
		assertClientIsTheRest(w);
	}

	@Test
	public void severalWindowsOnOneSideMakeSeveralSections() throws Exception
	{
		newFrame(0);
		DockFloatWindow a = window("A", DockFloatWindow.DOCKLEFT);
		DockFloatWindow b = window("B", DockFloatWindow.DOCKLEFT);
		assertEquals(2, sections(0));
		// A second left window gets its own section after the first (200 + 5), and the client
		// moves to 2 * 205 = 410.
		assertEquals(205, bounds(b).x);
		assertEquals(410, bounds(client).x);
		assertTrue(bounds(a).x + bounds(a).width < bounds(b).x);
	}

	@Test
	public void foreignComponentOnTheBottomStaysBelowTheDockedWindowsAndTheClient() throws Exception
	{
		newFrame(0);
		JLabel status = new JLabel("status");
		int h = status.getPreferredSize().height;
		// The status label spans the full width at the bottom, 600 - h down; left and bottom
		// windows created later must end at its top and the client above the bottom window.
		edt(() -> { frame.setForeignComponent(3, status, 0, 600 - h, 800, h); return null; });
		DockFloatWindow left = window("L", DockFloatWindow.DOCKLEFT);
		DockFloatWindow bottom = window("B", DockFloatWindow.DOCKBOTTOM);
		int top = screenBounds(status).y;
		assertEquals(top, screenBounds(left).y + bounds(left).height);
		assertEquals(top, screenBounds(bottom).y + bounds(bottom).height);
		assertTrue(screenBounds(client).y + bounds(client).height <= screenBounds(bottom).y);
	}
}
