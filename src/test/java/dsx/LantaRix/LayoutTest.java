/*
 * Layout persistence tests: a layout saved from one frame, then loaded into a fresh frame before
 * its windows are created, must bring each window back to the same side, section, bounds, floating
 * or hidden state. They also check that loadStates answers false without changing anything when
 * the stream holds no saved layout or when windows are already docked.
 */
package dsx.LantaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.junit.Test;

public class LayoutTest extends DockTestBase
{
	private static final String[] TITLES = { "A", "B", "Float", "Hidden", "Bar1", "Bar2" };

	/**
	 * Makes four DockFloatWindows on sides[0..3] and two toolbars, both on sides[4], so the two
	 * bars start in the same row.
	 */
	private DockFloatWindow[] create(int[] sides) throws Exception
	{
		DockFloatWindow[] w = new DockFloatWindow[TITLES.length];
		for (int i = 0; i < 4; i++)
			w[i] = window(TITLES[i], sides[i]);
		for (int i = 4; i < 6; i++)
		{
			String title = TITLES[i];
			w[i] = edt(() -> {
				JToolBar toolBar = new JToolBar();
				toolBar.add(new JButton(title));
				DockFloatToolMenuBar b = new DockFloatToolMenuBar(frame, title);
				b.add(toolBar, null);
				b.setSize(100, 40);
				b.initStates(sides[4]);
				return b;
			});
		}
		return w;
	}

	/**
	 * A state string compares the visibility, the floating frame's screen bounds or the side,
	 * section index and bounds in one assertion.
	 */
	private static String state(DockFloatWindow w) throws Exception
	{
		if (!w.isVisible())
			return w.getTitle() + " hidden";
		if (w.isFloated())
			return w.getTitle() + " floating " + screenBounds(w.getTopLevelAncestor());
		return w.getTitle() + " side " + w.getDockSide() + " section " + w.m_btCurSecIndex + " " + bounds(w);
	}

	@Test
	public void savedLayoutReturnsTheWindowsToTheirSidesSectionsSizesAndStates() throws Exception
	{
		newFrame(0);
		// A left, B bottom, Float right, Hidden bottom, both bars top; B is then dragged onto A's
		// inner top edge so they share a section.
		DockFloatWindow[] w = create(new int[] { 0, 3, 2, 3, 1 });
		Rectangle ra = screenBounds(w[0]);
		dragCaption(w[1], new Point(ra.x + 100, ra.y + 5), false);
		edt(() -> w[2].floatIt());
		edt(() -> { w[3].setVisible(false); return null; });
		assertTrue(section(w[0]) == section(w[1]) && section(w[4]) == section(w[5]));
		String[] saved = new String[TITLES.length];
		for (int i = 0; i < saved.length; i++)
			saved[i] = state(w[i]);
		Rectangle client0 = bounds(client);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		edt(() -> { frame.saveStates(out); return null; });
		closeFrame();

		newFrame(0);
		assertTrue(edt(() -> frame.loadStates(new ByteArrayInputStream(out.toByteArray()))));
		// Different sides are passed on purpose: after a successful load, initStates must use the
		// saved places, not these.
		DockFloatWindow[] v = create(new int[] { 2, 2, 0, 1, 3 });
		for (int i = 0; i < saved.length; i++)
			assertEquals(saved[i], state(v[i]));
		assertTrue(section(v[0]) == section(v[1]) && section(v[4]) == section(v[5]));
		assertEquals(client0, bounds(client));
		edt(() -> { v[3].setVisible(true); return null; });
		// Shown again, Hidden returns to the bottom side it had when saved, and docking Float
		// returns it to its old right side.
		assertEquals(DockFloatWindow.DOCKBOTTOM, v[3].getDockSide());
		edt(() -> v[2].dockIt());
		assertEquals(DockFloatWindow.DOCKRIGHT, v[2].getDockSide());
	}

	@Test
	public void aStreamThatIsNoSavedLayoutIsRefused() throws Exception
	{
		newFrame(0);
		ByteArrayOutputStream other = new ByteArrayOutputStream();
		new ObjectOutputStream(other).writeObject("something else");
		assertFalse(edt(() -> frame.loadStates(new ByteArrayInputStream(other.toByteArray()))));
		// Plain bytes lack the object stream header, so ObjectInputStream fails already when it is
		// built.
		assertFalse(edt(() -> frame.loadStates(new ByteArrayInputStream("not a layout".getBytes()))));
		DockFloatWindow a = window("A", DockFloatWindow.DOCKTOP);
		assertEquals(DockFloatWindow.DOCKTOP, a.getDockSide());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		edt(() -> { frame.saveStates(out); return null; });
		byte[] layout = out.toByteArray();
		// With A already docked, even a valid layout is refused and the top side keeps its one
		// section.
		assertFalse(edt(() -> frame.loadStates(new ByteArrayInputStream(layout))));
		assertEquals(1, sections(1));
		closeFrame();
		newFrame(0);
		// A layout cut short by 8 bytes is refused in a fresh frame, and no section is created
		// from what was read.
		assertFalse(edt(() -> frame.loadStates(new ByteArrayInputStream(layout, 0, layout.length - 8))));
		assertEquals(0, sections(1));
	}
}
