/*
 * Toolbar and menu bar docking tests: a bar dropped at a frame edge makes a row as thick as the
 * bar, bars dropped into a row's middle band join it without overlap, a bar moves along its row,
 * and the row goes away with its last bar. A menu bar gets a row of its own that only another menu
 * bar may join. The toolBar field always points at the JToolBar of the bar created last, which the
 * reposition test relies on.
 */
package dsx.LantaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.Test;

public class ToolBarTest extends DockTestBase
{
	private JToolBar toolBar;

	private DockFloatToolMenuBar bar(String title, int side) throws Exception
	{
		return edt(() -> {
			toolBar = new JToolBar();
			// Bars are 200 by 60 at (300, 500) before initStates; the docked size then comes from
			// the toolbar's preferred size plus the 15 px drag label.
			toolBar.setFloatable(false);
			toolBar.add(new JButton("One"));
			toolBar.add(new JButton("Two"));
			DockFloatToolMenuBar b = new DockFloatToolMenuBar(frame, title);
			b.add(toolBar, null);
			b.setSize(200, 60);
			b.setLocation(300, 500);
			b.initStates(side);
			return b;
		});
	}

	private static ToolBarDOCKSECTION row(DockFloatWindow bar)
	{
		return (ToolBarDOCKSECTION)section(bar);
	}

	private Point middleOf(ToolBarDOCKSECTION row, int x) throws Exception
	{
		Rectangle r = screenBounds(row.m_hWnd);
		// The point lies at the vertical middle of the row, inside the middle band where a toolbar
		// of matching thickness joins the row.
		return new Point(r.x + x, r.y + r.height / 2);
	}

	@Test
	public void toolbarAtTheTopEdgeMakesARowAsThickAsTheBarAndTheWindowsBelowMoveDown() throws Exception
	{
		newFrame(0);
		DockFloatWindow top = window("T", DockFloatWindow.DOCKTOP);
		DockFloatWindow left = window("L", DockFloatWindow.DOCKLEFT);
		DockFloatToolMenuBar bar = bar("Bar", DockFloatWindow.FLOAT);
		Rectangle pane = content();
		// 5 px above the content pane the bar docks on top in a new row at section index 0, ahead
		// of the top window's section.
		dragCaption(bar, new Point(pane.x + 300, pane.y - 5), false);
		assertEquals(DockFloatWindow.DOCKTOP, bar.getDockSide());
		assertEquals(0, bar.m_btCurSecIndex);
		int thickness = toolBar.getPreferredSize().height;
		assertEquals(new Dimension(toolBar.getPreferredSize().width + 15, thickness), bar.getSize());
		assertEquals(new Rectangle(0, 0, 800, thickness), bounds(row(bar).m_hWnd));
		assertEquals(thickness, bounds(top).y);
		// The row pushes the top window down by its thickness, and the left window, docked after
		// the top one, starts below that window's 150 + 5 px.
		assertEquals(thickness + 155, bounds(left).y);
		assertEquals(bounds(bar.m_DragLabel).width, 15);

		edt(() -> { frame.setSize(1000, 700); return null; });
		idle();
		// A frame resize stretches the row to the new width but keeps its thickness.
		assertEquals(new Rectangle(0, 0, 1000, thickness), bounds(row(bar).m_hWnd));
	}

	@Test
	public void toolbarsJoinARowWhereTheyFitWithoutOverlap() throws Exception
	{
		newFrame(0);
		DockFloatToolMenuBar one = bar("One", DockFloatWindow.DOCKTOP);
		DockFloatToolMenuBar two = bar("Two", DockFloatWindow.DOCKTOP);
		assertSame(row(one), row(two));
		// A second bar docked on top joins the first one's row and is placed right after it.
		assertEquals(bounds(one).x + bounds(one).width, bounds(two).x);
		DockFloatToolMenuBar three = bar("Three", DockFloatWindow.FLOAT);
		// Dropped 20 px into the row, Three joins it; the row shifts bars so that none overlap and
		// all stay inside it.
		dragCaption(three, middleOf(row(one), 20), false);
		assertFalse(three.isFloated());
		assertSame(row(one), row(three));
		assertEquals(1, sections(1));
		assertTrue(one.isVisible() && two.isVisible() && three.isVisible());
		assertFalse(bounds(one).intersects(bounds(three)));
		assertFalse(bounds(two).intersects(bounds(three)));
		assertFalse(bounds(one).intersects(bounds(two)));
	}

	@Test
	public void toolbarMovesAlongItsRowFloatsOffTheFrameAndDocksInANewRowAtAnEdge() throws Exception
	{
		newFrame(0);
		DockFloatToolMenuBar bar = bar("Bar", DockFloatWindow.DOCKTOP);
		ToolBarDOCKSECTION row = row(bar);
		// The caption is grabbed 6 px in, so a drop at 106 along the row puts the bar at x 100 in
		// the same row.
		dragCaption(bar, middleOf(row, 106), false);
		assertEquals(100, bounds(bar).x);
		assertSame(row, row(bar));
		Rectangle pane = content();
		// 100 px below the frame the bar floats, the emptied row is hidden and the client moves up
		// to y 0.
		dragCaption(bar, new Point(pane.x + 300, pane.y + pane.height + 100), false);
		assertTrue(bar.isFloated());
		assertFalse(row.m_hWnd.isVisible());
		assertEquals(0, bounds(client).y);
		// Only 5 px past the bottom edge the bar docks again, in a new bottom row whose bottom
		// edge meets the 600 px pane.
		dragCaption(bar, new Point(pane.x + 300, pane.y + pane.height + 5), false);
		assertEquals(DockFloatWindow.DOCKBOTTOM, bar.getDockSide());
		assertEquals(1, sections(3));
		assertEquals(600, bounds(row(bar).m_hWnd).y + bounds(row(bar).m_hWnd).height);
	}

	@Test
	public void aBarLeavingARowLeavesTheOthersAndTheLastOneRemovesTheRow() throws Exception
	{
		newFrame(0);
		DockFloatToolMenuBar one = bar("One", DockFloatWindow.DOCKTOP);
		DockFloatToolMenuBar two = bar("Two", DockFloatWindow.DOCKTOP);
		DockFloatWindow top = window("T", DockFloatWindow.DOCKTOP);
		ToolBarDOCKSECTION row = row(one);
		int thickness = bounds(row.m_hWnd).height;
		assertEquals(thickness, bounds(top).y);
		Rectangle pane = content(), stays = bounds(two);
		dragCaption(one, new Point(pane.x + pane.width + 5, pane.y + 300), false);
		assertEquals(DockFloatWindow.DOCKRIGHT, one.getDockSide());
		// With One gone the row keeps Two at its old bounds, and the top window stays below the
		// row.
		assertEquals(1, row.m_hWnd.getComponentCount());
		assertEquals(stays, bounds(two));
		assertEquals(thickness, bounds(top).y);
		// When the last bar leaves, the row is removed: the top side keeps one section, the window
		// moves to y 0 and the row panel is hidden.
		dragCaption(two, new Point(pane.x + pane.width + 5, pane.y + 300), false);
		assertEquals(1, sections(1));
		assertEquals(0, bounds(top).y);
		assertFalse(row.m_hWnd.isVisible());
	}

	@Test
	public void repositionKeepsAFittingBarDockedAndFloatsOneThatGrewPastItsRow() throws Exception
	{
		newFrame(0);
		DockFloatToolMenuBar bar = bar("Bar", DockFloatWindow.DOCKTOP);
		bar("Other", DockFloatWindow.DOCKTOP);
		edt(() -> { toolBar.add(new JButton("Three")); return null; });
		// toolBar now refers to Other's toolbar, and the bar is its direct parent, so the cast
		// reaches the Other bar.
		DockFloatToolMenuBar other = (DockFloatToolMenuBar)toolBar.getParent();
		edt(() -> { other.reposition(); return null; });
		assertFalse(other.isFloated());
		// A wider toolbar still fits the row's thickness, so reposition keeps the bar docked,
		// resized to the new preferred width plus 15 and still right after Bar.
		assertEquals(toolBar.getPreferredSize().width + 15, bounds(other).width);
		assertEquals(bounds(bar).x + bounds(bar).width, bounds(other).x);
		// The three-line button makes the toolbar taller than the row, so reposition floats Other
		// while Bar stays docked.
		edt(() -> { toolBar.add(new JButton("<html>Four<br>lines<br>high</html>")); other.reposition(); return null; });
		assertTrue(other.isFloated());
		assertFalse(bar.isFloated());
	}

	@Test
	public void menuBarDocksInItsOwnRowThatOnlyAMenuBarJoins() throws Exception
	{
		newFrame(0);
		DockFloatMenuBar menu = edt(() -> {
			JMenuBar menuBar = new JMenuBar();
			menuBar.add(new JMenu("File"));
			DockFloatMenuBar m = new DockFloatMenuBar(frame, "Menu");
			m.add(menuBar, null);
			m.initStates(DockFloatWindow.DOCKTOP);
			return m;
		});
		assertTrue(section(menu) instanceof MenuBarDOCKSECTION);
		DockFloatToolMenuBar bar = bar("Bar", DockFloatWindow.DOCKTOP);
		assertNotSame(section(menu), section(bar));
		DockFloatToolMenuBar floating = bar("Floating", DockFloatWindow.FLOAT);
		// A toolbar dropped in the middle of the menu row does not join it; the row still holds
		// only the menu bar.
		dragCaption(floating, middleOf(row(menu), 300), false);
		assertNotSame(section(menu), section(floating));
		assertEquals(1, row(menu).m_hWnd.getComponentCount());

		DockFloatWindow window = window("W", DockFloatWindow.DOCKLEFT);
		Rectangle r = screenBounds(row(menu).m_hWnd);
		// 3 px above the menu row's bottom edge the window docks on top in the section right after
		// the menu row, starting just below it, and the row itself is not entered.
		dragCaption(window, new Point(r.x + 300, r.y + r.height - 3), false);
		assertEquals(DockFloatWindow.DOCKTOP, window.getDockSide());
		assertEquals(menu.m_btCurSecIndex + 1, window.m_btCurSecIndex);
		assertEquals(bounds(row(menu).m_hWnd).y + r.height, bounds(window).y);
		assertEquals(1, row(menu).m_hWnd.getComponentCount());
	}
}
