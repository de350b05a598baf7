/*
 * A menu-bar variant of the toolbar dock section. It uses section id 2, decides whether and how a
 * dragged floating window may dock inside it, writes that id when saving, and paints a raised
 * border. A floating menu bar can only dock when the cursor is in the middle half of the section
 * and its requested size matches the section's extent. Any other window is handled by
 * InnerSection, and on a hit the pre-dock size takes the section's thickness.
 */
package dsx.LantaRix;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.IOException;
import java.io.ObjectOutputStream;

class MenuBarDOCKSECTION extends ToolBarDOCKSECTION
{
    public MenuBarDOCKSECTION()
    {
        m_iSecID = 2;
    }

    /**
     * Returns -1 when the window cannot dock here, otherwise a direction code. The out-parameters
     * piPos[0] and ppResult[0] are reset first, so every -1 from the menu-bar branch leaves them
     * at 0 and null.
     */
    protected byte CheckDockInBlock(DockFloatWindow pMiniDockFrameWnd,
            Point pt, SIZE sizePreDock,
            int iBlock, DockFloatWindow ppResult[], int piPos[])
    {
        piPos[0] = 0;
        ppResult[0] = null;
        RECT rectSection = new RECT();
        CBaseFrame.GetWindowRect(m_hWnd, rectSection);
        boolean bIfInBlock = false;
        if ((pMiniDockFrameWnd instanceof DockFloatMenuBar))
        {
            int iHeight = rectSection.bottom - rectSection.top;
            int iWidth = rectSection.right - rectSection.left;
            // For styles 1 and 3 the point must fall in the middle half vertically, anywhere
            // across the width. For example, with top 100 and height 40 it needs 110 < y < 130.
            // Every other style uses the middle half horizontally.
            if ((m_pSliderWnd.m_btDockStyle == 1) || (m_pSliderWnd.m_btDockStyle == 3))
            {
                if ((pt.y > rectSection.top + iHeight / 4) && (pt.y < rectSection.top + 3 * iHeight / 4) && (pt.x > rectSection.left) && (pt.x < rectSection.right))
                    bIfInBlock = true;
            }
            else if ((pt.x > rectSection.left + iWidth / 4) && (pt.x < rectSection.left + 3 * iWidth / 4) && (pt.y > rectSection.top) && (pt.y < rectSection.bottom))
                bIfInBlock = true;
            if (bIfInBlock)
            {
                ppResult[0] = null;
                SIZE sizeRequest = new SIZE();
                RECT rectRequest = new RECT();
                // The floating window is given this section's style as its temporary style before
                // it is asked for a possible size in block iBlock.
                pMiniDockFrameWnd.m_btTmpDockStyle = m_pSliderWnd.m_btDockStyle;
                pMiniDockFrameWnd.GetPossibleDockSize(sizeRequest, iBlock, rectRequest, false);
                // For styles 1 and 3 the requested height must equal the m_rc height, and for
                // styles 0 and 2 the requested width must equal the m_rc width. A match returns 2
                // * style + 1, so style 3 gives 7.
                if (((m_pSliderWnd.m_btDockStyle != 1) && (m_pSliderWnd.m_btDockStyle != 3)) || (sizeRequest.cy == m_rc.bottom - m_rc.top))
                {
                    if (((m_pSliderWnd.m_btDockStyle == 0) || (m_pSliderWnd.m_btDockStyle == 2)) && (sizeRequest.cx != m_rc.right - m_rc.left))
                        return -1;
                    else
                        return (byte) (2 * m_pSliderWnd.m_btDockStyle + 1);
                }
                else
                    return -1;
            }
            else
                return -1;
        }
        else
        {
            // For non-menu-bar windows the direction comes from InnerSection, which may also fill
            // piPos. On a hit, styles 0 and 2 fix the pre-dock height to the m_rc height, and
            // other styles fix the width.
            byte btDirect = InnerSection(rectSection, pt, piPos);
            if (btDirect != -1)
            {
                if ((m_pSliderWnd.m_btDockStyle == 0) || (m_pSliderWnd.m_btDockStyle == 2))
                    sizePreDock.cy = m_rc.bottom - m_rc.top;
                else
                    sizePreDock.cx = m_rc.right - m_rc.left;
            }
            return btDirect;
        }
    }

    protected void SaveExtraSecInfo(ObjectOutputStream ar) throws IOException
    {
        // Writes the same value the constructor puts in m_iSecID.
        ar.writeObject(new Integer(2));
    }

    protected void paintSectionBorder(Graphics g, Rectangle rc)
    {
        // Light top and left edges with shadowed bottom and right edges give a raised look. The
        // lines are drawn from 0,0 using only rc's width and height, so rc's x and y are ignored.
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(0, 0, rc.width - 1, 0); //top
        g.drawLine(0, 0, 0, rc.height - 1); //left
        g.setColor(SystemColor.controlShadow);
        g.drawLine(0, rc.height - 1, rc.width - 1, rc.height - 1); //bottom
        g.drawLine(rc.width - 1, 0, rc.width - 1, rc.height - 1); //right
    }

}
