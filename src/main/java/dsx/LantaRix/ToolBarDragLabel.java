/*
 * Drag label for a toolbar float window. It sizes itself from the dock title style, the dock side
 * and the floating state. When floating it paints a caption; when docked it paints a handle and,
 * if the window has a hidden area, a 15-pixel title box.
 */
package dsx.LantaRix;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

class ToolBarDragLabel extends DragLabel
{
    public Dimension getPreferredSize()
    {
        // Title style 1 keeps DragLabel's size. Otherwise, docked sides 0 and 2 get a 150 by 15
        // strip, other sides get 15 by 150, and a floating window gets 130 by 15.
        if (floatWnd.m_pDockSite.m_iDockTitleStyle == 1)
        {
            return super.getPreferredSize();
        }

        int iBlock = floatWnd.getDockSide();

        if (!floatWnd.m_bFloating)
        {
            if ((iBlock == 0) || (iBlock == 2))
            {
                return new Dimension(150, 15);
            }
            else
            {
                return new Dimension(15, 150);
            }
        }
        else
        {
            return new Dimension(130, 15);
        }
    }

    public void paint(Graphics g)
    {
        // The bounds are moved to the origin so drawing uses the label's own coordinates.
        Rectangle rt = getBounds();
        rt.x = 0;
        rt.y = 0;

        if (floatWnd.m_bFloating)
        {
            drawCaption(g, rt);
        }
        else
        {
            boolean bDrawTitle = true;
            if (!floatWnd.hasHiddenArea())
            {
                bDrawTitle = false;
            }

            //leave room for the title area while drawing the handle
            if ( (floatWnd.m_btCurDockStyle == 0)
                || (floatWnd.m_btCurDockStyle == 2))
            {
                if (bDrawTitle)
                {
                    rt.width = rt.width - 15;
                }
                drawHandle(g, rt, 2);
                if (bDrawTitle)
                {
                    rt.width += 15;
                }
            }
            else
            {
                if (bDrawTitle)
                {
                    rt.height = rt.height - 15;
                    rt.y = rt.y + 15;
                }
                drawHandle(g, rt, 2);
                if (bDrawTitle)
                {
                    rt.height = rt.height + 15;
                    rt.y = rt.y - 15;
                }
            }
            if (bDrawTitle)
            {
                draw3DRect(g, rt);
            }
        }

    }

}
