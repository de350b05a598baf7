/*
 * Passes each resize event of the component it is registered on to the given frame's onResize;
 * other component events keep ComponentAdapter's empty defaults.
 */
package dsx.LantaRix;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DockFloatFrameComponentListener extends ComponentAdapter {
	private final DockFloatFrame frame;

	DockFloatFrameComponentListener(DockFloatFrame frame) {
		this.frame = frame;
	}

	public void componentResized(ComponentEvent e) {
		frame.onResize(e);
	}
}
