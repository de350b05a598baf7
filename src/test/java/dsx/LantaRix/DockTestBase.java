/*
 * Helpers shared by the docking tests: they build a real DockFloatFrame and its windows, run work
 * on the event dispatch thread and feed synthetic mouse and key events straight to components.
 * Each helper that touches Swing goes through edt and waits for the event queue to drain, so a
 * test's next assertion sees the finished layout. The frame field holds the frame under test, and
 * closeFrame disposes it after each test. Tests can also call closeFrame themselves before
 * building a second frame.
 */
package dsx.LantaRix;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Real frames under Xvfb; mouse events are dispatched to the components that listen to them.
 */
public abstract class DockTestBase
{
	protected DockFloatFrame frame;
	protected JLabel client;

	@After
	public void closeFrame() throws Exception
	{
		if (frame != null)
			edt(() -> { frame.dispose(); return null; });
	}

	/**
	 * Runs the job with invokeAndWait and hands back its result; an exception thrown by the job is
	 * caught on the event thread and rethrown here unwrapped, so assertions and failures reach the
	 * test thread as they were thrown.
	 */
	protected static <T> T edt(Callable<T> job) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try { result.set(job.call()); } catch (Exception e) { error.set(e); }
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	protected static void idle() throws Exception
	{
		// Robot.waitForIdle blocks until the event queue has been processed, which needs a real
		// (possibly virtual) display.
		new Robot().waitForIdle();
	}

	/** a shown 800x600 frame at (100,100) with a client component */
	protected DockFloatFrame newFrame(int titleStyle) throws Exception
	{
		frame = edt(() -> {
			DockFloatFrame f = new DockFloatFrame("test");
			f.setDockTitleStyle(titleStyle);
			f.setBounds(100, 100, 800, 600);
			client = new JLabel("client");
			f.setLeftOverComponent(client);
			f.setVisible(true);
			return f;
		});
		// Polls up to 100 times at 20 ms, about two seconds, for the base frame's opened flag; if
		// it never turns true the test goes on anyway.
		for (int i = 0; i < 100 && !frame.baseFrame.m_bFrameOpened; i++)
			Thread.sleep(20);
		idle();
		return frame;
	}

	protected DockFloatWindow window(String title, int side) throws Exception
	{
		return edt(() -> {
			DockFloatWindow w = new DockFloatWindow(frame, title);
			w.add(new JLabel(title), null);
			// The floating size set before initStates is what the window docks with: a left window
			// 200 wide plus its 5 px splitter puts the client at x 205.
			w.setSize(200, 150);
			w.setLocation(300, 300);
			w.initStates(side);
			return w;
		});
	}

	protected static Rectangle bounds(Component c) throws Exception
	{
		return edt(() -> c.getBounds());
	}

	protected static Rectangle screenBounds(Component c) throws Exception
	{
		return edt(() -> new Rectangle(c.getLocationOnScreen(), c.getSize()));
	}

	protected Rectangle content() throws Exception
	{
		return screenBounds(frame.getContentPane());
	}

	protected static void mouse(Component c, int id, Point screen) throws Exception
	{
		edt(() -> {
			// The screen point is converted to c's own coordinates, and the event is dispatched to
			// c directly with button 1 and a click count of 1, not sent through the platform.
			Point p = new Point(screen);
			SwingUtilities.convertPointFromScreen(p, c);
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
				p.x, p.y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		idle();
	}

	/** presses at from, drags to to (pressing Escape there when escape) and releases */
	protected static void drag(Component c, Point from, Point to, boolean escape) throws Exception
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, from);
		// A midway drag step comes before the final one, so the handler sees movement before the
		// target point.
		mouse(c, MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2));
		mouse(c, MouseEvent.MOUSE_DRAGGED, to);
		if (escape)
			edt(() -> {
				// The key goes to c, but the frame's KeyEventDispatcher hands any KEY_PRESSED to
				// the base frame's key handler while one is set during a drag.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
				return null;
			});
		mouse(c, MouseEvent.MOUSE_RELEASED, to);
	}

	/** drags a window by its caption (or gripper) so that the mouse ends at the screen point to */
	protected static void dragCaption(DockFloatWindow w, Point to, boolean escape) throws Exception
	{
		Rectangle label = screenBounds(w.m_DragLabel);
		// Grabs the label 6 px from its left edge at half its height, so the window moves by the
		// offset between that point and to; this offset explains positions such as a drop at 106
		// giving x 100.
		drag(w.m_DragLabel, new Point(label.x + 6, label.y + label.height / 2), to, escape);
	}

	protected static void click(Component c, Point screen) throws Exception
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, screen);
		mouse(c, MouseEvent.MOUSE_RELEASED, screen);
		// The clicked event comes last, after press and release.
		mouse(c, MouseEvent.MOUSE_CLICKED, screen);
	}

	protected static DOCKSECTION section(DockFloatWindow w)
	{
		// Finds the window's section through its dock site: the stack for its current side, then
		// its current section index.
		return (DOCKSECTION)w.m_pDockSite.m_ppDockStacks[w.m_btCurDockStyle].m_DockSection.m_ppPtr[w.m_btCurSecIndex];
	}

	protected int sections(int side)
	{
		return frame.baseFrame.m_ppDockStacks[side].m_DockSection.GetCount();
	}
}
