/*
 * Passes key presses and drag cancellation from the dock site to a single DragLabel, so the site
 * can stop a drag without knowing the label.
 */
package dsx.LantaRix;

import java.awt.event.KeyEvent;

/** KeyEventHanler used in FloatWnd 
 * @uml.dependency   supplier="dsx.LantaRix.DragLabel"
 */
class FloatWndKeyEventHandler extends KeyEventHandler
{
	protected DragLabel m_DragLabel;
	public FloatWndKeyEventHandler(DragLabel label)
	{
		m_DragLabel = label;
	}
	
	public void onKeyPressed(KeyEvent event)
	{
		m_DragLabel.onKeyPressed(event);		
	}
	
	/**
	 * cancel drag
	 */
	public void cancelDrag()
	{
		m_DragLabel.cancelDrag();		
	}

	

}
