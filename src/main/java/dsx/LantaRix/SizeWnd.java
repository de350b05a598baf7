/*
 * An owned, borderless window that resizes the floating window it contains when the user drags its
 * edges or corners. While no button is down, mouse moves pick the edge or corner within 7 pixels
 * of the cursor and set a matching resize cursor. A press records the start point and panel bounds
 * in screen coordinates. Each drag computes a new rectangle from the cursor offset, and updateSize
 * limits it through getAllowedSize, keeps the opposite side fixed, applies it with setBounds and
 * stores it as the floating window's pre-floating size and position. Release clears the pressed
 * flag and restores the cursor.
 */
package dsx.LantaRix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A window just for resizing of
 * DockFloatWindow or DockFloatMenuBar
 */
class SizeWnd extends JWindow
{
    /**
     * Direction codes kept in m_iMove: 0 to 3 are edges, 4 to 7 are corners, and a negative value
     * means no resize.
     */
    protected static final int WEST = 0;

    protected static final int NORTH = 1;

    protected static final int EAST = 2;

    protected static final int SOUTH = 3;
    protected static final int WESTNORTH = 4;
    protected static final int WESTSOUTH = 5;
    protected static final int EASTNORTH = 6;
    protected static final int EASTSOUTH = 7;

    //the direction we are moving
    protected int m_iMove; //<0:no need

    //mouse pressing
    protected boolean m_bDown;

    //mini-frame to handle recalculation
    protected CMiFrameWnd m_MiFrameWnd; //a base class handler

    /**
     * The window being resized: the first content-pane component, cast to DockFloatWindow on every
     * press, or looked up in updateSize if still null.
     */
    protected DockFloatWindow m_dockFloatWnd;

    //for size option sensing
    protected Point orgPoint;

    //the rect when pressing
    protected Rectangle orgRect;

    /**
     * Serves as the content pane; all mouse listeners and cursor changes are on it, so event
     * points are relative to this panel.
     */
    protected JPanel innerPanel;

    //cursor before pressing
    Cursor m_OrgCursor;

    /**
     * Static scratch output for getAllowedSize, shared by every instance.
     */
    private static SIZE m_sizeTmp = new SIZE();

    SizeWnd(Frame owner)
    {
        super(owner);
        // Gaining focus is turned into a window-activated event by onFocusGained.
        addFocusListener(new FocusAdapter()
                         {
            public void focusGained(FocusEvent e)
            {
                onFocusGained(e);
            }
        });

        orgRect = new Rectangle();
        innerPanel = new JPanel();
        innerPanel.setLayout(new BorderLayout());
        this.setContentPane(innerPanel);
        m_OrgCursor = Cursor.getDefaultCursor();
        Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        Border outBorder = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, SystemColor.controlShadow,
            SystemColor.controlLtHighlight, SystemColor.controlText,
            SystemColor.controlShadow);
        // A raised bevel outside a 1-pixel empty border frames the area the user grabs to resize.
        CompoundBorder border = new CompoundBorder(
            outBorder, emptyBorder);
        ((JPanel)this.getContentPane()).setBorder(border);
        innerPanel.addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseDragged(MouseEvent e)
            {
                onMouseDragged(e.getPoint());
            }

            public void mouseMoved(MouseEvent e)
            {
                onMouseMove(e.getPoint());
            }
        }
        );

        innerPanel.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
            }

            public void mouseExited(MouseEvent e)
            {
                // During a press the cursor is left unchanged, so the resize cursor stays while
                // the pointer strays outside the panel.
                if (m_bDown == false)
                {
                    innerPanel.setCursor(m_OrgCursor);
                }
            }

            public void mousePressed(MouseEvent e)
            {
                // With no component, m_dockFloatWnd becomes null; a component that is not a
                // DockFloatWindow fails the cast.
                Component[] comps = (getContentPane()).getComponents();

                if (comps.length >= 1)
                {
                    m_dockFloatWnd = (DockFloatWindow)comps[0];
                }
                else
                {
                    m_dockFloatWnd = null;
                }

                onMousePressed(e.getPoint());
            }

            public void mouseReleased(MouseEvent e)
            {
                // Ends the drag but keeps m_iMove; the next mouse move with the button up
                // recomputes it.
                m_bDown = false;
                innerPanel.setCursor(m_OrgCursor);
                getInsets();
            }
        }
        );

    }

    protected void cancelMenu()
    {
        // Dispatches a synthetic Escape key-pressed event to this window's own listeners.
        dispatchEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0,
                                   KeyEvent.VK_ESCAPE));
    }

    //decide from the cursor position which edge or corner (if any)
    //is being resized; the result goes to m_iMove
    private void initDirection(Point point)
    {
        // Starts at -1, so a point in neither band leaves no resize. The first pass tests the left
        // band x in [rc.x, rc.x+7) and the right band x in (right-7, right]. The second pass
        // overrides it whenever y is in the top or bottom band, so corners resolve the same either
        // way. For bounds 0,0 200x100: the point (3,50) gives WEST, (3,98) gives WESTSOUTH, and
        // (100,50) stays -1.
        m_iMove = -1;

        Rectangle rc = innerPanel.getBounds();

        if ( (point.x >= rc.x) && (point.x < rc.x + 7))
        {
            if ( (point.y <= rc.y + rc.height) &&
                (point.y > rc.y + rc.height - 7))
            {
                m_iMove = WESTSOUTH;
            }
            else if ( (point.y >= rc.y) && (point.y < rc.y + 7))
            {
                m_iMove = WESTNORTH;
            }
            else
            {
                m_iMove = WEST; // left edge
            }
        }
        else if ( (point.x <= rc.x + rc.width) &&
                 (point.x > rc.x + rc.width - 7))
        {
            if ( (point.y <= rc.y + rc.height) &&
                (point.y > rc.y + rc.height - 7))
            {
                m_iMove = EASTSOUTH;
            }
            else if ( (point.y >= rc.y) && (point.y < rc.y + 7))
            {
                m_iMove = EASTNORTH;
            }
            else
            {
                m_iMove = EAST; // right edge
            }
        }

        // The top and bottom bands are checked last, so their result replaces any edge chosen
        // above.
        if ( (point.y >= rc.y) && (point.y < rc.y + 7))
        {
            if ( (point.x >= rc.x) && (point.x < rc.x + 7))
            {
                m_iMove = WESTNORTH;
            }
            else if ( (point.x <= rc.x + rc.width) &&
                     (point.x > rc.x + rc.width - 7))
            {
                m_iMove = EASTNORTH;
            }
            else
            {
                m_iMove = NORTH; // top edge
            }
        }
        else if ( (point.y <= rc.y + rc.height) &&
                 (point.y > rc.y + rc.height - 7))
        {
            if ( (point.x >= rc.x) && (point.x < rc.x + 7))
            {
                m_iMove = WESTSOUTH;
            }
            else if ( (point.x <= rc.x + rc.width) &&
                     (point.x > rc.x + rc.width - 7))
            {
                m_iMove = EASTSOUTH;
            }
            else
            {
                m_iMove = SOUTH; // bottom edge
            }
        }
    }

    public boolean isOpaque()
    {
        return false;
    }

    protected void onFocusGained(FocusEvent e)
    {
        WindowEvent we = new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED);
        this.dispatchEvent(we);
    }

    protected void onMouseDragged(Point point)
    {
        // Nothing happens unless an edge or corner was picked before the press.
        if (m_iMove < 0)
        {
            return;
        }

        // The panel point is converted to screen coordinates to match orgPoint. The offset then
        // stays correct even as setBounds moves the window under the cursor.
        Point screenPoint = innerPanel.getLocationOnScreen();
        screenPoint.x += point.x;
        screenPoint.y += point.y;

        Rectangle trc = new Rectangle();

        //copy original rect to temp
        trc.x = orgRect.x;
        trc.y = orgRect.y;
        trc.width = orgRect.width;
        trc.height = orgRect.height;

        // East and south grow with a positive cursor delta, west and north with a negative one.
        // For example, width 200 pressed at x 500 and dragged west to x 480 gives width 220. The
        // final else handles EASTNORTH, because m_iMove is 0 to 7 here.
        if (m_iMove == EAST)
        {
            trc.width = orgRect.width + (screenPoint.x - orgPoint.x);
        }
        else if (m_iMove == WEST)
        {
            trc.width = orgRect.width + (orgPoint.x - screenPoint.x);
        }
        else if (m_iMove == SOUTH)
        {
            trc.height = orgRect.height + (screenPoint.y - orgPoint.y);
        }
        else if (m_iMove == NORTH)
        {
            trc.height = orgRect.height + (orgPoint.y - screenPoint.y);
        }
        else if (m_iMove == WESTSOUTH)
        {
            trc.width = orgRect.width + (orgPoint.x - screenPoint.x);
            trc.height = orgRect.height + (screenPoint.y - orgPoint.y);
        }
        else if (m_iMove == WESTNORTH)
        {
            trc.width = orgRect.width + (orgPoint.x - screenPoint.x);
            trc.height = orgRect.height + (orgPoint.y - screenPoint.y);
        }
        else if (m_iMove == EASTSOUTH)
        {
            trc.width = orgRect.width + (screenPoint.x - orgPoint.x);
            trc.height = orgRect.height + (screenPoint.y - orgPoint.y);
        }
        else //EASTNORTH
        {
            trc.width = orgRect.width + (screenPoint.x - orgPoint.x);
            trc.height = orgRect.height + (orgPoint.y - screenPoint.y);
        }

        // updateSize may shrink or grow trc to an allowed size, and it rewrites screenPoint.
        updateSize(screenPoint, trc);
        // Uses the same direction-to-cursor mapping as onMouseMove.
        if (m_iMove >= 0)
        {
            if ((m_iMove == WEST) || (m_iMove == EAST))
            {
                innerPanel.setCursor(CBaseFrame.m_WECursor);
            }
            else if ((m_iMove == SOUTH) || (m_iMove == NORTH))
            {
                innerPanel.setCursor(CBaseFrame.m_SNCursor);
            }
            else if (m_iMove == WESTNORTH)
            {
                innerPanel.setCursor(CBaseFrame.m_NWCursor);
            }
            else if (m_iMove == WESTSOUTH)
            {
                innerPanel.setCursor(CBaseFrame.m_SWCursor);
            }
            else if (m_iMove == EASTNORTH)
            {
                innerPanel.setCursor(CBaseFrame.m_NECursor);
            }
            else //EASTSOUTH
            {
                innerPanel.setCursor(CBaseFrame.m_SECursor);
            }
        }
        else
        {
            innerPanel.setCursor(m_OrgCursor);
        }

    }

    protected void onMouseMove(Point point)
    {
        // The direction is only re-evaluated while the button is up, so a drag keeps its edge even
        // after the cursor leaves the 7-pixel band.
        if (!m_bDown)
        {
            initDirection(point);
        }

        if (m_iMove >= 0)
        {
            if ((m_iMove == WEST) || (m_iMove == EAST))
            {
                innerPanel.setCursor(CBaseFrame.m_WECursor);
            }
            else if ((m_iMove == SOUTH) || (m_iMove == NORTH))
            {
                innerPanel.setCursor(CBaseFrame.m_SNCursor);
            }
            else if (m_iMove == WESTNORTH)
            {
                innerPanel.setCursor(CBaseFrame.m_NWCursor);
            }
            else if (m_iMove == WESTSOUTH)
            {
                innerPanel.setCursor(CBaseFrame.m_SWCursor);
            }
            else if (m_iMove == EASTNORTH)
            {
                innerPanel.setCursor(CBaseFrame.m_NECursor);
            }
            else //EASTSOUTH
            {
                innerPanel.setCursor(CBaseFrame.m_SECursor);
            }
        }
        else
        {
            innerPanel.setCursor(m_OrgCursor);
        }
    }

    protected void onMousePressed(Point point)
    {
        m_bDown = true;
        // Start state is recorded only on an edge. orgRect takes the panel's screen position and
        // size, and orgPoint becomes the press point on screen.
        if (m_iMove >= 0)
        {
            orgPoint = innerPanel.getLocationOnScreen();
            Dimension size = innerPanel.getSize();
            orgRect.x = orgPoint.x;
            orgRect.y = orgPoint.y;
            orgRect.width = size.width;
            orgRect.height = size.height;
            orgPoint.x += point.x; //(screen rect point)
            orgPoint.y += point.y;
        }
    }

    //handle frame activation and deactivition
    //bActive:in
    protected void setActivateState(boolean bActive)
    {
        // Requires setMiniFrame to have been called, since m_MiFrameWnd is dereferenced directly.
        m_MiFrameWnd.m_pFloatDockBar.setActivateState(bActive);
    }

    /**
     * Set the mini frame that handles recalculation.
     */
    protected void setMiniFrame(CMiFrameWnd pDockFloatBar)
    {
        m_MiFrameWnd = pDockFloatBar;
    }

    //update mini frame info,and try to locate mini frame
    //screenPoint:cursor position on screen
    //rc:rect we want to get
    protected void updateSize(Point screenPoint, Rectangle rc)
    {
        // The requested size is replaced by the floating window's allowed size. m_dockFloatWnd is
        // used here before the lookup below, so a press must have set it.
        m_dockFloatWnd.getAllowedSize(rc.width, rc.height, m_sizeTmp);
        rc.width = m_sizeTmp.cx;
        rc.height = m_sizeTmp.cy;

        //modify the location
        if (m_iMove == WEST)
        {
            screenPoint.x = orgPoint.x + orgRect.width - rc.width;
            rc.x = orgRect.x + (screenPoint.x - orgPoint.x);
        }
        else if (m_iMove == NORTH)
        {
            screenPoint.y = orgRect.height + orgPoint.y - rc.height;
            rc.y = orgRect.y + (screenPoint.y - orgPoint.y);
        }
        else if (m_iMove == WESTSOUTH)
        {
            screenPoint.x = orgRect.width + orgPoint.x - rc.width;
            rc.x = orgRect.x + (screenPoint.x - orgPoint.x);
        }
        else if (m_iMove == WESTNORTH)
        {
            screenPoint.x = orgRect.width + orgPoint.x - rc.width;
            rc.x = orgRect.x + (screenPoint.x - orgPoint.x);
            screenPoint.y = orgRect.height + orgPoint.y - rc.height;
            rc.y = orgRect.y + (screenPoint.y - orgPoint.y);
        }
        else if (m_iMove == EASTNORTH)
        {
            screenPoint.y = orgRect.height + orgPoint.y - rc.height;
            rc.y = orgRect.y + (screenPoint.y - orgPoint.y);
        }

        //locate itself(in screen)
        setBounds(rc);

        //locate it in its parent content pane.
        if (m_dockFloatWnd == null)
        {
            // Fallback lookup of the floating window as the first content-pane component.
            Component[] comps = (getContentPane()).getComponents();

            if (comps.length >= 1)
            {
                m_dockFloatWnd = (DockFloatWindow)comps[0];
            }
        }

        if (m_dockFloatWnd != null)
        {
            // The applied bounds are stored as the floating window's pre-floating size and
            // position.
            m_dockFloatWnd.m_sizePreFloating.cx = rc.width;
            m_dockFloatWnd.m_sizePreFloating.cy = rc.height;
            m_dockFloatWnd.m_ptPreFloating.x = rc.x;
            m_dockFloatWnd.m_ptPreFloating.y = rc.y;
        }
        // Lays out the window again after its bounds changed.
        this.validate();
    }

}
