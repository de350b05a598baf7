package dsx.LantaRix;

import java.awt.event.KeyEvent;

/** KeyEventHanler used in FloatWnd 
 * @uml.dependency   supplier="dsx.LantaRix.DragLabel"
 */
class FloatWndKeyEventHandler extends KeyEventHandler
{
	protected DragLabel m_bDragLabel;
	public FloatWndKeyEventHandler(DragLabel label)
	{
		m_bDragLabel = label;
	}
	
	public void onKeyPressed(KeyEvent event)
	{
		m_bDragLabel.onKeyPressed(event);		
	}
	
	/**
	 * cancel drag
	 */
	public void cancelDrag()
	{
		m_bDragLabel.cancelDrag();		
	}

	

}
