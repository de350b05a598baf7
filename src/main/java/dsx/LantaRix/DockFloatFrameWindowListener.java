/*
 * Sets the frame's base-frame opened flag when the window opens; other window events keep
 * WindowAdapter's empty defaults.
 */
package dsx.LantaRix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DockFloatFrameWindowListener extends WindowAdapter {
	private final DockFloatFrame frame;

	DockFloatFrameWindowListener(DockFloatFrame frame) {
		this.frame = frame;
	}

	public void windowOpened(WindowEvent e) {
		frame.baseFrame.m_bFrameOpened = true;
	}
}
