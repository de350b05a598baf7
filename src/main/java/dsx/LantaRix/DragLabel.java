/*
 * A Swing component that paints a floating window's caption or a docked bar's gripper, and turns
 * left-button mouse use on it into the window's drag loop. A press asks the window, through
 * OnNcLButtonDown, whether to start. It also installs this label's key handler on the dock site so
 * Escape or Alt can cancel. Each drag moves the window to the mouse point in screen space, and a
 * release passes that point to EndDrag. Painting chooses caption or gripper from the dock site's
 * m_iDockTitleStyle and whether the window floats. setFloatWindow must be called before any event
 * or paint, since every handler reads floatWnd.
 */
package dsx.LantaRix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * caption and gripper 
 */
class DragLabel extends JComponent
{	
	/**
	 * Contructor
	 */
	DragLabel()
	{
		// Uses a 12 pt font of the component's family and style, or Dialog when the component has
		// no font yet.
		Font font = getFont();
		if(font == null)
		{
			m_Font = new Font("Dialog", Font.PLAIN,12);
		}
		else
		{
			m_Font = new Font(font.getFamily(), font.getStyle(),12);
		}

		m_bPressed = false;

		m_KeyEventHandler = new FloatWndKeyEventHandler(this);

		setSize(15,40);
		
		MouseMotionListener mouseMotionListener = new MouseMotionAdapter()
		  {
			  public void mouseDragged(MouseEvent e)
			  {
				  // Drags count only after a press the window accepted.
				  if(m_bPressed)
					  onMouseDragged(e.getPoint());
			  }
		  };

		addMouseMotionListener(mouseMotionListener);
		
		MouseListener mouseListener = new MouseAdapter()
		  {
			  public void mouseClicked(MouseEvent e)
			  {		
				  // Only left-button clicks take part in double-click detection.
				  if((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
				  {
					  return;
				  }

				  long lCurtime = System.currentTimeMillis();
				  // m_lPreTime of 0 means no pending first click. A gap strictly between 50 and
				  // 600 ms is a double click, so clicks at 1000 and 1300 ms call OnDbClick and
				  // reset the timer; any other gap makes this click the new first click.
				  if(m_lPreTime != 0)
				  {
					  long lInterval = lCurtime - m_lPreTime;

					  if (lInterval > 50 && lInterval < 600)
					  {
						  m_lPreTime = 0;
						  floatWnd.OnDbClick();

					  }
					  else
					  {
						  m_lPreTime = lCurtime;
					  }
				  }
				  else
				  {
					  m_lPreTime = lCurtime;	  
				  }								  
			  }

			  public void mousePressed(MouseEvent e)
			  {
				  if((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
				  {
					  return;
				  }
				  
				  m_bPressed = true;

				  // A negative result means the window declined the drag, so the pressed state and
				  // the site's key handler are cleared; otherwise the window moves to the press
				  // point at once.
				  int on = onMousePressed(e.getPoint());		
				  if(on >= 0)
					  onMouseDragged(e.getPoint());
				  else
				  {
					  m_bPressed = false;
					  floatWnd.m_pDockSite.m_KeyEventHandler = null;
				  }			
			  }

			  public void mouseReleased(MouseEvent e)
			  {
				  // Releases are ignored while hidden or when no drag is in progress.
				  if(!isVisible())
					  return;

				  if(!m_bPressed)
					  return;

				  // A release of any other button cancels the drag instead of ending it.
				  if((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
				  {
					  m_bPressed = false;
					  floatWnd.CancelLoop();
					  return;
				  }

				  Point point = e.getPoint();
				  // EndDrag takes screen coordinates, so the label's screen origin is added to the
				  // event point.
				  Point point1 = getLocationOnScreen();
				  point1.x += point.x;
				  point1.y += point.y;

				  // Drag state and the site's key hook are cleared before EndDrag runs.
				  m_bPressed = false;
				  floatWnd.m_pDockSite.m_KeyEventHandler = null;
				  floatWnd.EndDrag(point1);			
			  }
		  };
		addMouseListener(mouseListener);		
	}

	/**
	 * cancel drag 
	 */
	protected void cancelDrag()
	{
		// Does nothing unless a drag is in progress.
		if(m_bPressed)
		{
			m_bPressed = false;
			floatWnd.CancelLoop();
			floatWnd.m_pDockSite.m_KeyEventHandler = null;
		}
	}
	/**
	 * set the specific gripper position
	 * @param g
	 * @param side
	 * @param r
	 */
	protected void draw3DBlock(Graphics g, byte side, Rectangle r)
	{
		// Sides 0 and 2 draw a raised strip with highlight on top and left and shadow on bottom
		// and right; other sides get highlight on left and top and shadow on the right only; the
		// inside is filled 1 px in.
		if(side == 0 || side == 2)
		{
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(r.x, r.y, r.x + r.width - 2, r.y);
			g.drawLine(r.x, r.y + 1, r.x, (r.y + r.height) - 2);
			g.setColor(SystemColor.controlShadow);			
			g.drawLine(r.x ,(r.y + r.height -1), (r.x +r.width - 1), (r.y + r.height -1));
			g.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, (r.y + r.height - 1));
			
			g.setColor(SystemColor.control);
			g.fillRect(r.x+1, r.y+1, r.width - 2, r.height - 2);

		}
		else 
		{
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(r.x, r.y, r.x, (r.y + r.height) - 2);
			g.drawLine(r.x + 1, r.y, (r.x + r.width) - 2, r.y);			
			g.setColor(SystemColor.controlShadow);
			g.drawLine(r.x + r.width - 1, r.y , r.width + r.x - 1,(r.y +  r.height - 1));

			g.setColor(SystemColor.control);
			g.fillRect(r.x + 1, r.y + 1, (r.width - 2), (r.height - 2));
		}		
	}

	/**
	 * create the close postion 
	 * @param g
	 * @param r
	 */
	protected void draw3DRect(Graphics g, Rectangle r)
	{
		int lcx;		

		// With a nonzero title style, docked on side 1 or 3, the box goes at the top-left with
		// side width-3; otherwise it sits at the caption's right end with side height-3, so a
		// 130x15 caption gives lcx 12 and x=116. The passed rectangle is changed in place.
		if(floatWnd.m_pDockSite.m_iDockTitleStyle != 0 && !floatWnd.m_bFloating
			&& (floatWnd.m_btCurDockStyle != 0 && floatWnd.m_btCurDockStyle != 2))
		{//docked vertically
			r.x += 2;
			lcx = r.width - 3;
			r.y += 2;
		}
		else
		{//caption			
			lcx = r.height - 3;
			r.x =  r.x + r.width - 2 - lcx;
			r.y += 2;			
		}

		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(r.x,r.y,(r.x+lcx-2),r.y);
		g.drawLine(r.x,r.y,(r.x),(r.y+lcx-2));	
		
		g.setColor(SystemColor.controlShadow);
		g.drawLine((r.x+1),(r.y+lcx-2),(r.x+lcx-2),(r.y+lcx-2));
		g.drawLine((r.x+lcx-2),(r.y+1),(r.x+lcx-2),(r.y+lcx-2));

		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(r.x,(r.y+lcx-1),(r.x+lcx-1),(r.y+lcx-1));
		g.drawLine((r.x+lcx-1),r.y, (r.x+lcx-1),(r.y+lcx-1));
		g.setColor(SystemColor.control);
		g.fillRect((r.x+1),(r.y+1),(lcx-3),(lcx-3));


		g.setColor(SystemColor.controlDkShadow);
		// Draws an X inside the box.
		g.drawLine((r.x+3),(r.y+3),(r.x+lcx-4),(r.y+lcx-4));
		g.drawLine((r.x + 3),(r.y+lcx-4),(r.x + lcx-4),(r.y+3));	
		
	}

	/**
	 * draw the caption
	 * @param g
	 * @param area
	 */
	protected void drawCaption(Graphics g,Rectangle area)
	{
		boolean bClose = false;
		boolean bDraw = false;

		if(m_bActivate)
			g.setColor(SystemColor.activeCaption);
		else			
			g.setColor(SystemColor.inactiveCaption);

		g.fillRect(area.x, area.y,area.width,area.height);
		
		if(m_sTitle != null)
		{
			if(m_bActivate)
				g.setColor(SystemColor.activeCaptionText);
			else
				g.setColor(SystemColor.inactiveCaptionText);

			g.setFont(m_Font);
			
			if(bDraw)
			{
				char buf[] = new char[12];
				int i = 0;
				
				buf[i++] = '+';
				buf[i++] = '#';
				buf[i++] = 'G';
				buf[i++] = 'H';
				buf[i++] = 'P';
				buf[i++] = 'R';
				buf[i++] = ',';

				for(i = 0;i < 7;i++)
				{
					buf[i] = (char)(buf[i] - 3);
				}

				String str = new String(buf,0,7);

				g.drawString(m_sTitle + " " + str, 2, 12);
			}
			else
				g.drawString(m_sTitle,2,12);							
		}

		// The close box is drawn only when the window reports a hidden area.
		if(floatWnd.hasHiddenArea())
			draw3DRect(g, area);		
	}

	/**
	 * draw the gripper postion
	 * @param g
	 * @param rcWnd
	 * @param iCaptionHeight
	 */
	protected void drawHandle(Graphics g, Rectangle rcWnd, int iCaptionHeight)
	{
		Rectangle area = new Rectangle();		
		byte side = floatWnd.getDockSide();

		if (side == 0 || side == 2)
		{//horizontal
			// Two 3 px grip lines; with rcWnd.y 0 and a caption height of 2, they start at y=4 and
			// y=9.
			area.x = rcWnd.x + 2;
			area.y = rcWnd.y + 2 + iCaptionHeight;
			area.width = rcWnd.width - 4;
			area.height = 3;
			//draw
			draw3DBlock(g, (byte)0, area);

			area.y = 2 + 5 + iCaptionHeight;
			draw3DBlock(g, (byte)0, area);
		}
		else
		{//vertical
			area.x = rcWnd.x + 2 + iCaptionHeight;
			area.y = rcWnd.y + 2;			
			area.width = 3;
			area.height = rcWnd.height - 4;
			//draw
			draw3DBlock(g,(byte)1,area);

			area.x = 2 + 5 + iCaptionHeight;
			draw3DBlock(g,(byte)1,area);
		}
	}
  /**
   * the preferredsize of this component
   */
	public Dimension getPreferredSize()
	{
		// 130x15 in every case except a docked window on side 1 or 3 under a nonzero title style,
		// which gets 15x130.
		if(floatWnd.m_pDockSite.m_iDockTitleStyle == 0)
	  {
	  	m_dimension.width = 130;
	  	m_dimension.height = 15;  	  	
	  }
	  else
	  {
	    byte side = floatWnd.getDockSide();
	    if(!floatWnd.m_bFloating)
	    {
	    	if(side == 0 || side == 2)
	    	{
	    		m_dimension.width = 130;
	    		m_dimension.height = 15;
	    	}
	    	else
	    	{
	    		m_dimension.width = 15;
	    		m_dimension.height = 130;
	    	}	    	
	    }
	    else
	    {
	      m_dimension.width = 130;
	      m_dimension.height = 15;	      	    	
	    }	    
	  }

		// Returns one static Dimension shared by all labels, overwritten on each call.
		return m_dimension;
	}

	/**
	 * get title
	 * @return title
	 */
	protected String getTitle()
	{
		return m_sTitle;
	}

	protected void onKeyPressed(KeyEvent e)
	{
		// Escape, or modifiers that are exactly Alt, cancels a drag in progress.
		if(m_bPressed && ((e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getModifiers() == InputEvent.ALT_MASK)))
		{		
			m_bPressed = false;
			floatWnd.CancelLoop();
			floatWnd.m_pDockSite.m_KeyEventHandler = null;
		}
	}

	protected void onMouseDragged(Point point)
	{
		Point pt = getLocationOnScreen();
		pt.x += point.x;
		pt.y += point.y;
		floatWnd.Move(pt);
	}


	protected int onMousePressed(Point point)
	{    
		Point pt = getLocationOnScreen();

		pt.x += point.x;
		pt.y += point.y;
		// The key handler is installed before OnNcLButtonDown, so keys can cancel from the first
		// move on.
		floatWnd.m_pDockSite.m_KeyEventHandler = m_KeyEventHandler;

		return floatWnd.OnNcLButtonDown(pt);
	}
	
	/**
	 * paint the caption
	 */
	public void paint(Graphics g)
	{
		Rectangle rect = getBounds();

		rect.x = 0;
		rect.y = 0;

		// The gripper is drawn only under a nonzero title style while docked; 15 px are kept for
		// the close box when hasHiddenArea is true, and none otherwise.
		if(!(floatWnd.m_pDockSite.m_iDockTitleStyle == 0) && !floatWnd.m_bFloating)
		{
			int width = 15;
			if(!floatWnd.hasHiddenArea())
				width = 0;

			if(floatWnd.m_btCurDockStyle == 0 || floatWnd.m_btCurDockStyle == 2)
			{
				// Shrinks the width to exclude the close box for the handle, then restores it.
				rect.width -= width;
				drawHandle(g,rect,2);
				rect.width = width + rect.width;
			}
			else
			{
				rect.height -= width;
				rect.y += width;
				drawHandle(g, rect, 2);
				rect.height -= width;
				rect.y -= width;
			}

			if(width != 0)
				draw3DRect(g,rect);
		}
		else
			drawCaption(g, rect);
	}

	protected void setActivateState(boolean bActivate)
	{
		m_bActivate = bActivate;
		repaint();
	}

	protected void setFloatWindow(DockFloatWindow frame)
	{
		floatWnd = frame;
	}

	protected void setTitle(String sTitle)
	{
		// A null title is stored as an empty string.
		if(sTitle != null)
			m_sTitle = sTitle;
		else	
			m_sTitle = "";

		repaint();
	}
	
	//member	
	protected DockFloatWindow floatWnd;
	
	/**
	 * True only between an accepted press and its release or cancel.
	 */
	protected boolean m_bPressed;
	protected boolean m_bActivate = true;

	/**
	 * Time of a pending first click in milliseconds; 0 when none is pending.
	 */
	protected long m_lPreTime;
	
	protected String m_sTitle;

	private Font m_Font;

	protected KeyEventHandler m_KeyEventHandler;

	private static Dimension m_dimension = new Dimension();
}
