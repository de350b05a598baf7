package dsx.LantaRix;

import java.awt.event.KeyEvent;

//a simple key event handler for splitter
class SplitWndKeyEventHandler extends KeyEventHandler
{
    /**
     * Key handling and drag cancelling are forwarded to this splitter. It must be non-null once
     * constructed.
     */
    protected CSliderWnd m_SliderWnd;

    public SplitWndKeyEventHandler(CSliderWnd pSliderWnd)
    { //pSplitWnd:splitter window as focus owner
        m_SliderWnd = pSliderWnd;
    }

    //cancel drag
    public void cancelDrag()
    {
        m_SliderWnd.cancelDrag();
    }

    //let a splitter window process the key events
    //e:in
    public void onKeyPressed(KeyEvent e)
    {
        m_SliderWnd.onKeyPressed(e);
    }

}
