package dsx.LantaRix;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DockFloatWindowClosure extends MouseAdapter
{
	private final DockFloatWindow window;
	DockFloatWindowClosure(DockFloatWindow _dockfloatwindow)
	{
		window = _dockfloatwindow;
	}

	public void mouseClicked(MouseEvent mouseevent)
	{
		if((mouseevent.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
			return;
		else
		{
			window.onMouseClicked();
			return;
		}
	}
}
