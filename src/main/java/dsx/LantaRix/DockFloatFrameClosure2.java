package dsx.LantaRix;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DockFloatFrameClosure2 extends ComponentAdapter {
	private final DockFloatFrame frame;

	DockFloatFrameClosure2(DockFloatFrame frame) {
		this.frame = frame;
	}

	public void componentResized(ComponentEvent e) {
		frame.onResize(e);
	}
}
