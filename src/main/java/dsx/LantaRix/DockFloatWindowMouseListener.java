/*
 * Forwards left-button clicks to the DockFloatWindow it was built for by calling its
 * onMouseClicked. Clicks whose modifiers lack the button 1 mask are ignored.
 */
package dsx.LantaRix;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DockFloatWindowMouseListener extends MouseAdapter
{
	private final DockFloatWindow window;
	DockFloatWindowMouseListener(DockFloatWindow window)
	{
		this.window = window;
	}

	public void mouseClicked(MouseEvent e)
	{
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
			return;
		window.onMouseClicked();
	}
}
