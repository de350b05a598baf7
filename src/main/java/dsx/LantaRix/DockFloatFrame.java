package dsx.LantaRix;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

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
		getContentPane().setLayout(null);
		baseFrame.setComponent(this);
		addWindowListener(new DockFloatFrameClosure(this));
		addComponentListener(new DockFloatFrameClosure2(this));

		//while a caption or splitter is dragged, its handler gets the keys
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher()
		{
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				KeyEventHandler handler = baseFrame.m_KeyEventHandler;
				if (handler == null || e.getID() != KeyEvent.KEY_PRESSED)
					return false;
				handler.onKeyPressed(e);
				return true;
			}
		});
	}

	void onResize(ComponentEvent e)
	{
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
}
