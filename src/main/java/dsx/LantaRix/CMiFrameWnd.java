/*
 * A mini frame that wraps a SizeWnd window as its component and forwards non-client mouse presses
 * to its floating dock bar.
 */
package dsx.LantaRix;

import java.awt.Frame;

import javax.swing.JWindow;

class CMiFrameWnd
    extends CBaseFrame {
  public CMiFrameWnd(boolean bIsSimpleHeadBarFrame) {
    super(bIsSimpleHeadBarFrame);
  }

  /**
   * 创建SizeWnd作为迷你框窗口
   * @param parentWnd Frame
   * @return boolean
   */
  public boolean CreateEx(Frame parentWnd) {
    // The SizeWnd is linked back to this frame and cast to JWindow below to fetch its content
    // pane.
    this.m_Component = new SizeWnd(parentWnd);

    ( (SizeWnd)m_Component).setMiniFrame(this );
    m_Component.setSize(100, 200);
    m_ContentPane = ( (JWindow) m_Component).getContentPane();
    return true;
  }

  protected DockFloatWindow m_pFloatDockBar = null;

  protected CBaseFrame m_pMainDockSite;
  protected boolean m_bActive;
  protected short m_nFlags;
  protected RECT m_rcCurrentTrack;
  protected RECT m_rcLastTrack;
  protected SIZE m_sizeLast;
  protected boolean m_bDitherLast;
  protected int m_iXRelative;
  protected int m_iYRelative;

  protected boolean m_bLBDown = false;

  protected int OnNcLButtonDown(int iHitTest, int iParam) {
    // m_pFloatDockBar starts null and must be assigned before this is called.
    m_bLBDown = true;
    return m_pFloatDockBar.DispatchNcLButtonDown(iHitTest, iParam);
  }

}
