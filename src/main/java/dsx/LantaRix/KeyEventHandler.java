package dsx.LantaRix;

import java.awt.event.KeyEvent;

/**
 * EventHandler
 */

class KeyEventHandler
{
	/**
	 * Constructor
	 */
	KeyEventHandler()
	{
	}
	/**
	 * cancel drag which will be implented
	 */
	public void cancelDrag()
	{}
	
	/**
	 * Does nothing here. Subclasses override the events they handle.
	 */
	public void onKeyPressed(KeyEvent event)
	{}
}
