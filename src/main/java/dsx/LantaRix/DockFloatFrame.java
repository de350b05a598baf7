package dsx.LantaRix;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.swing.JFrame;

/**
 * The main frame: DockFloatWindows dock on its four sides,
 * a client component takes the area they leave over.
 */
public class DockFloatFrame extends JFrame
{
	CBaseFrame baseFrame = new CBaseFrame(true);

	public DockFloatFrame(String title)
	{
		super(title);
		// With no layout manager, the bounds the docking code gives each child are never
		// overridden.
		getContentPane().setLayout(null);
		baseFrame.setComponent(this);
		addWindowListener(new DockFloatFrameWindowListener(this));
		addComponentListener(new DockFloatFrameComponentListener(this));

		//while a caption or splitter is dragged, its handler gets the keys
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher()
		{
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				// The handler is set only while a caption or splitter is dragged. Otherwise every
				// key goes to the focused component as usual.
				KeyEventHandler handler = baseFrame.m_KeyEventHandler;
				if (handler == null || e.getID() != KeyEvent.KEY_PRESSED)
					return false;
				handler.onKeyPressed(e);
				// Consuming the press keeps a key such as Escape from also reaching the focused
				// component.
				return true;
			}
		});
	}

	void onResize(ComponentEvent e)
	{
		// The pane must take its new size first, because the docking layout reads that size.
		validate();
		baseFrame.onSizeChanged(getContentPane().getWidth(), getContentPane().getHeight());
	}

	/**
	 * the client component, laid out on the area the docked windows leave over
	 */
	public void setLeftOverComponent(Component c)
	{
		getContentPane().add(c);
		baseFrame.m_hWndLeftOver = c;
		CBaseFrame.RefreshWindow(c, baseFrame.m_rcLeftOver, 0);
	}

	/**
	 * puts a component such as a status bar on one side outside all docked windows
	 * @param where 0 left, 1 top, 2 right, 3 bottom
	 */
	public void setForeignComponent(int where, Component c, int x, int y, int width, int height)
	{
		baseFrame.SetForeignComponent(where, c, x, y, width, height);
	}

	/**
	 * 0: caption on top (the default); 1: gripper and close box at the side
	 * of windows docked top or bottom. To be called before windows are created.
	 */
	public void setDockTitleStyle(int style)
	{
		baseFrame.m_iDockTitleStyle = style;
	}

	/**
	 * writes the docking layout; call it while the windows are still shown
	 */
	public void saveStates(OutputStream out) throws IOException
	{
		// One object stream holds the whole layout, and loadStates reads it back from its start.
		ObjectOutputStream ar = new ObjectOutputStream(out);
		baseFrame.SaveStates(ar);
		ar.flush();
	}

	/**
	 * reads a layout written by saveStates; call it after the frame is shown and
	 * before the windows' initStates, which then return them to their saved places
	 * @return false, with nothing changed, for a stream that is no saved layout
	 * or when windows are already docked
	 */
	public boolean loadStates(InputStream in)
	{
		try
		{
			return baseFrame.LoadStates(new ObjectInputStream(in));
		}
		catch (IOException | ClassNotFoundException | ClassCastException e)
		{
			return false;
		}
	}
}
