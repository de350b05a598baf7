/*
 * A draggable splitter bar between docked panels that resizes them when released. A left-button
 * press hands control to the dock frame, which computes drag limits, finds this bar's section and
 * opens an XOR drawing context on the frame's content pane. Each drag clamps a ghost rectangle to
 * those limits and redraws it. Release erases the ghost, moves the bar and resizes the
 * neighbouring sections or sub-blocks. Escape or Alt ends the drag early without resizing
 * anything.
 */
package dsx.LantaRix;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JFrame;

class CSliderWnd extends JComponent
{

	/**
	 * Used only when m_bMinor is set: its two sub-blocks are resized against each other instead of
	 * a dock-stack section.
	 */
	public CDockBlock m_pDockBlock;
	/**
	 * Styles 0 and 2 move the bar along x and use the west-east cursor; 1 and 3 move it along y.
	 */
	public byte m_btDockStyle;
	protected int m_iWH;
	/**
	 * Bounds, in content-pane coordinates, for the tracked left edge (styles 0/2) or top edge
	 * (1/3); set on each press and enforced by Move.
	 */
	public int m_iLimitLT, m_iLimitRB;
	public SplitWndKeyEventHandler m_KeyEventHandler;

	public CSliderWnd()
	{
		m_bMinor = false;
		m_KeyEventHandler = new SplitWndKeyEventHandler(this);
		m_iWH = 5;
		m_rcCurrentTrack = new RECT();
		m_rcLastTrack = new RECT();
		m_pArrayPtr = new CArrayPtr();
		setVisible(true);

		addMouseMotionListener(new MouseMotionAdapter()
		{

			public void mouseMoved(MouseEvent e)
			{
				onMouseMove();
			}

			public void mouseDragged(MouseEvent e)
			{
				onMouseDragged(e.getPoint());
			}

		});
		addMouseListener(new MouseAdapter()
		{

			public void mouseClicked(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
				{
					// Installing this slider's key handler on the frame lets Escape reach
					// onKeyPressed while the drag lasts; it is removed again on release or cancel.
					m_pDockFrame.m_KeyEventHandler = m_KeyEventHandler;
					OnLButtonDown(0, 0);
				}
			}

			public void mouseReleased(MouseEvent e)
			{
				// Once a key has cancelled the drag, m_bLBDown is false, so the release neither
				// moves the bar nor resizes anything.
				if (!m_bLBDown)
					return;
				m_pDockFrame.m_KeyEventHandler = null;
				m_bLBDown = false;
				EndDrag();
			}

			public void mouseExited(MouseEvent e)
			{
				onMouseExit();
			}

		});
	}

	/**
	 * Erases the last ghost and releases the drawing context. It must follow InitLoop, since it
	 * uses m_hWndForDC without checking it.
	 */
	protected void CancelLoop()
	{
		DrawFocusRect(true);
		m_hWndForDC.dispose();
		setCursor(m_OrgCursor);
	}

	/**
	 * The context is in XOR mode, so filling the previous rectangle again restores what was under
	 * it. The new rectangle is then drawn and remembered for the next erase.
	 */
	protected void DrawFocusRect(boolean bRemoveRect)
	{
		int iWidth = CBaseFrame.GetRectWidth(m_rcLastTrack);
		int iHeight = CBaseFrame.GetRectHeight(m_rcLastTrack);
		m_hWndForDC.fillRect(m_rcLastTrack.left, m_rcLastTrack.top, iWidth, iHeight);
		if (!bRemoveRect)
		{
			iWidth = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
			iHeight = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
			m_hWndForDC.fillRect(m_rcCurrentTrack.left, m_rcCurrentTrack.top, iWidth, iHeight);
		}
		m_rcLastTrack.left = m_rcCurrentTrack.left;
		m_rcLastTrack.top = m_rcCurrentTrack.top;
		m_rcLastTrack.right = m_rcCurrentTrack.right;
		m_rcLastTrack.bottom = m_rcCurrentTrack.bottom;
	}

	protected void EndDrag()
	{
		CancelLoop();
		Float();

	}

	protected void Float()
	{
		m_pDockFrame.syncSliderMoved(this);
	}

	/**
	 * Scans the visible sections of this dock stack from last to first until it finds the one
	 * owning this slider, recording its index. Every visible section met earlier in the scan
	 * clears pbLast and replaces ppNextSec. So ppNextSec ends as the nearest visible section after
	 * the match. Example: sections 0–3, section 2 hidden, slider owned by 1: i=3 sets next=sec3
	 * and last=false, i=2 is skipped, i=1 returns. The result is null when no visible section owns
	 * this slider.
	 */
	protected DOCKSECTION GetDSFromSlider(boolean pbLast[], DOCKSECTION ppNextSec[])
	{
		int iCount = m_pDockFrame.m_ppDockStacks[m_btDockStyle].m_DockSection.GetCount();
		ppNextSec[0] = null;
		pbLast[0] = true;
		for (int i = iCount - 1; i >= 0; i--)
		{
			DOCKSECTION pSec = (DOCKSECTION) m_pDockFrame.m_ppDockStacks[m_btDockStyle].m_DockSection.m_ppPtr[i];
			if (pSec.m_bVisible)
				if (pSec.m_pSliderWnd == this)
				{
					m_iSecIndex = i;
					return pSec;
				} else
				{
					pbLast[0] = false;
					ppNextSec[0] = pSec;
				}
		}

		return null;
	}

	/**
	 * Gray XOR mode makes each fill reversible, which DrawFocusRect relies on.
	 */
	public void InitLoop()
	{
		m_hWndForDC =((JFrame) m_pDockFrame.getComponent()).getContentPane().getGraphics();
		if (m_hWndForDC != null)
			m_hWndForDC.setXORMode(Color.gray);
	}

	protected void Move(Point point)
	{
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
			setCursor(CBaseFrame.m_WECursor);
		else
			setCursor(CBaseFrame.m_SNCursor);
		int iWidth = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
		int iHeight = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
		// Only the edge along the drag axis is clamped; the saved width and height then rebuild
		// the opposite edges. Example: limits 40..300, point.x 20 gives left 40.
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
		{
			m_rcCurrentTrack.left = point.x;
			if (m_iLimitLT > point.x)
				m_rcCurrentTrack.left = m_iLimitLT;
			if (m_iLimitRB < point.x)
				m_rcCurrentTrack.left = m_iLimitRB;
		} else
		{
			m_rcCurrentTrack.top = point.y;
			if (m_iLimitLT > point.y)
				m_rcCurrentTrack.top = m_iLimitLT;
			if (m_iLimitRB < point.y)
				m_rcCurrentTrack.top = m_iLimitRB;
		}
		m_rcCurrentTrack.right = iWidth + m_rcCurrentTrack.left;
		m_rcCurrentTrack.bottom = iHeight + m_rcCurrentTrack.top;
		DrawFocusRect(false);
	}

	/**
	 * Shifts the bar by iMove along its drag axis, keeping its size.
	 */
	protected void MoveTo(int iMove, int dwPos)
	{
		RECT rect = new RECT();
		CBaseFrame.GetClientRect(this, rect);
		int iWidth = CBaseFrame.GetRectWidth(rect);
		int iHeight = CBaseFrame.GetRectHeight(rect);
		int x = rect.left;
		int y = rect.top;
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
			x += iMove;
		else
			y += iMove;
		CBaseFrame.SetWindowPos(this, null, x, y, iWidth, iHeight, 0);
	}

	/**
	 * The dock frame handles the press and receives this slider as its argument.
	 */
	protected int OnLButtonDown(int h, int v)
	{
		return m_pDockFrame.syncOnLButtonDown(this, h, v);
	}

	protected void cancelDrag()
	{
		System.out.println("key called");
		if (m_bLBDown)
		{
			m_bLBDown = false;
			m_pDockFrame.m_KeyEventHandler = null;
			CancelLoop();
		}
	}

	protected void delete()
	{
		((JFrame) m_pDockFrame.getComponent()).getContentPane().remove(this);
	}

	protected int getWH()
	{
		return m_iWH;
	}

	/**
	 * Any key event whose only modifier is Alt also ends the drag. This calls CancelLoop but not
	 * Float, so the layout stays as it was.
	 */
	protected void onKeyPressed(KeyEvent e)
	{
		if ((e.getKeyCode()== KeyEvent.VK_ESCAPE || e.getModifiers() == InputEvent.ALT_MASK) && m_bLBDown)
		{
			// end loop

			System.out.println("key3 called "+e.toString());
			m_bLBDown = false;
			m_pDockFrame.m_KeyEventHandler = null;
			CancelLoop();
		}
	}

	/**
	 * Drag points are relative to this component; adding its location turns them into the parent's
	 * coordinates, which the limits and track rectangles use.
	 */
	protected void onMouseDragged(Point point)
	{
		Point pt = getLocation();
		pt.x += point.x;
		pt.y += point.y;
		Move(pt);
	}

	protected void onMouseExit()
	{
		setCursor(m_OrgCursor);
	}

	protected void onMouseMove()
	{
		if (m_OrgCursor == null)
			m_OrgCursor = Cursor.getDefaultCursor();
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
			setCursor(CBaseFrame.m_WECursor);
		else
			setCursor(CBaseFrame.m_SNCursor);
	}

	/**
	 * Draws a bevel across the bar's thickness: a light line on the leading edge, shadow and dark
	 * shadow on the last two pixels, and the control colour between them.
	 */
	public void paint(Graphics g)
	{
		Dimension dim = getSize();
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
		{
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(0, 0, 0, dim.height);
			g.setColor(SystemColor.controlShadow);
			g.drawLine(dim.width - 2, 0, dim.width - 2, dim.height);
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(dim.width - 1, 0, dim.width - 1, dim.height);
			g.setColor(SystemColor.control);
			g.fillRect(1, 0, dim.width - 3, dim.height);
		} else
		{
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(0, 0, dim.width, 0);
			g.setColor(SystemColor.controlShadow);
			g.drawLine(0, dim.height - 2, dim.width, dim.height - 2);
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(0, dim.height - 1, dim.width, dim.height - 1);
			g.setColor(SystemColor.control);
			g.fillRect(0, 1, dim.width, dim.height - 3);
		}
	}

	/**
	 * Must run before any mouse press, because the handlers and the drag code use m_pDockFrame.
	 */
	protected void setDockFrame(CBaseFrame pDockFrame)
	{
		m_pDockFrame = pDockFrame;
		//SET PARENT
		((JFrame) pDockFrame.getComponent()).getContentPane().add(this);
	}

	protected void setWH(int iWH)
	{
		m_iWH = iWH;
	}

	/**
	 * Starts a drag. The ghost begins at the bar's current bounds, and the drag range keeps a
	 * margin of about 10 pixels inside the owning section. The far limit also subtracts the
	 * display size of the sections after it.
	 */
	protected int syncOnLButtonDown(int h, int v)
	{
		m_bLBDown = true;
		Point point = getLocation();
		Dimension dimension = getSize();
		m_rcCurrentTrack.left = point.x;
		m_rcCurrentTrack.top = point.y;
		m_rcCurrentTrack.right = dimension.width + point.x;
		m_rcCurrentTrack.bottom = point.y + dimension.height;
		m_rcLastTrack.left = m_rcLastTrack.right = m_rcLastTrack.bottom = 0;
		boolean pbLast[] =
		{
			false
		};
		DOCKSECTION ppNextSec[] =
		{
			null
		};
		DOCKSECTION pSec = GetDSFromSlider(pbLast, ppNextSec);
		if (pSec != null)
		{
			pSec.RecalSecRect();
			// GetStackDisplayHW is asked about the sections from the next index on, so that room
			// for them stays free.
			int iNext = m_pDockFrame.GetSecIndex(m_btDockStyle, pSec) + 1;
			if (m_btDockStyle == 0)
			{
				m_iLimitLT = pSec.m_rc.left + 10;
				m_iLimitRB = m_pDockFrame.m_rcLeftOver.right - 10 - m_pDockFrame.GetStackDisplayHW(m_btDockStyle, iNext, -1);
			} else
			{
				if (m_btDockStyle == 2)
				{
					m_iLimitLT = m_pDockFrame.m_rcLeftOver.left + m_pDockFrame.GetStackDisplayHW(m_btDockStyle, iNext, -1) + 5;
					m_iLimitRB = pSec.m_rc.right - 10;
				} else
				{
					if (m_btDockStyle == 1)
					{
						m_iLimitLT = pSec.m_rc.top + 10;
						m_iLimitRB = m_pDockFrame.m_rcLeftOver.bottom - 10 - m_pDockFrame.GetStackDisplayHW(m_btDockStyle, iNext, -1);
					} else
					{
						m_iLimitLT = m_pDockFrame.m_rcLeftOver.top + m_pDockFrame.GetStackDisplayHW(m_btDockStyle, iNext, -1) + 5;
						m_iLimitRB = pSec.m_rc.bottom - 10;
					}
				}
			}
		} 
		else
		if (m_bMinor)
		{
			// With no owning section, a minor slider splits its dock block into two sub-blocks and
			// may move only between their outer edges, less 10 on each side.
			CDockBlock ppFirst[] =
			{
				null
			};
			CDockBlock ppSecond[] =
			{
				null
			};
			RECT rcFirst = new RECT();
			RECT rcSecond = new RECT();
			m_pDockBlock.FindBlockOrder(ppFirst, ppSecond, rcFirst, rcSecond);
			m_iLimitLT = 0;
			m_iLimitRB = 32666;
			if (m_btDockStyle == 0 || m_btDockStyle == 2)
			{
				m_iLimitLT = rcFirst.left + 10;
				m_iLimitRB = rcSecond.right - 10;
			} else
			{
				m_iLimitLT = rcFirst.top + 10;
				m_iLimitRB = rcSecond.bottom - 10;
			}
		} 
		// InitLoop runs in every branch, even when no limits were computed.
		InitLoop();
		return 0;
	}

	/**
	 * Applies a finished drag. The offset is the distance from the bar's rect to the tracked ghost
	 * edge along the drag axis.
	 */
	protected void syncSliderMoved()
	{
		DOCKSECTION ppNextSec[] =
		{
			null
		};
		boolean pbLast[] =
		{
			false
		};
		DOCKSECTION pSec = GetDSFromSlider(pbLast, ppNextSec);
		RECT rcSlider = new RECT();
		CBaseFrame.GetClientRect(this, rcSlider);
		int iMove;
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
			iMove = m_rcCurrentTrack.left - rcSlider.left;
		else
			iMove = m_rcCurrentTrack.top - rcSlider.top;
		MoveTo(iMove, 0);
		int iStartPort = 0;
		int iEndPort = 0;
		int iGroup;
		// A bar that moves along x affects the stacks in group 1 and 3; one moving along y affects
		// groups 0 and 2. Both are clipped to the bar's span via ShrinkSecs.
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
		{
			iGroup = 1;
			iStartPort = rcSlider.top;
			iEndPort = rcSlider.bottom;
		} else
		{
			iGroup = 0;
			iStartPort = rcSlider.left;
			iEndPort = rcSlider.right;
		}
		if (!m_bMinor)
		{
			RECT rectMove = new RECT();
			pSec.m_pDockState.GetBlockRect(rectMove);
			// The block edge facing the bar moves with it: the right edge for style 0, left for 2,
			// bottom for 1, top for 3.
			if (m_btDockStyle == 0)
				rectMove.right += iMove;
			else
			if (m_btDockStyle == 2)
				rectMove.left += iMove;
			else
			if (m_btDockStyle == 1)
				rectMove.bottom += iMove;
			else
				rectMove.top += iMove;
			if (pbLast[0])
			{
				m_pDockFrame.ShrinkBlock(pSec.m_pDockState, rectMove, m_btDockStyle, 0);
				pSec.RecalSecRect();
				m_pDockFrame.ShrinkSecs((byte) iGroup, iStartPort, iEndPort, 0);
				m_pDockFrame.ShrinkSecs((byte) (iGroup + 2), iStartPort, iEndPort, 0);
				m_pDockFrame.AdjustLeftOver(0);
			} else
			{
				m_pDockFrame.ShrinkBlock(pSec.m_pDockState, rectMove, m_btDockStyle, 0);
				pSec.RecalSecRect();
				// For styles 2 and 3 the offset changes sign before the following sections are
				// moved. Example: dragging a style-2 bar 20 pixels left gives iMove -20, which
				// becomes 20.
				if (m_btDockStyle == 2 || m_btDockStyle == 3)
					iMove = -iMove;
				m_pDockFrame.MoveSectionsInStack(m_btDockStyle, m_iSecIndex + 1, iMove, 0);
				m_pDockFrame.ShrinkSecs((byte) iGroup, iStartPort, iEndPort, 0);
				m_pDockFrame.ShrinkSecs((byte) (iGroup + 2), iStartPort, iEndPort, 0);
				m_pDockFrame.AdjustLeftOver(0);
			}
		} else
		{
			CDockBlock ppFirst[] =
			{
				null
			};
			CDockBlock ppSecond[] =
			{
				null
			};
			RECT rcFirst = new RECT();
			RECT rcSecond = new RECT();
			m_pDockBlock.FindBlockOrder(ppFirst, ppSecond, rcFirst, rcSecond);
			if (m_btDockStyle == 1 || m_btDockStyle == 3)
			{
				rcFirst.bottom += iMove;
				m_pDockFrame.ShrinkBlock(ppFirst[0], rcFirst, (byte) 1, 0);
				rcSecond.top += iMove;
				m_pDockFrame.ShrinkBlock(ppSecond[0], rcSecond, (byte) 1, 0);
				// fratio is the first sub-block's size over the second's, and 999 is used when the
				// second collapses to zero, avoiding division by zero. Example: heights 120 and 80
				// give 1.5.
				if (rcSecond.top == rcSecond.bottom)
					m_pDockBlock.fratio = 999.00F;
				else
					m_pDockBlock.fratio = (float) CBaseFrame.GetRectHeight(rcFirst) / (float) CBaseFrame.GetRectHeight(rcSecond);
			} else
			{
				rcFirst.right += iMove;
				rcSecond.left += iMove;
				m_pDockFrame.ShrinkBlock(ppFirst[0], rcFirst, (byte) 0, 0);
				m_pDockFrame.ShrinkBlock(ppSecond[0], rcSecond, (byte) 0, 0);
				if (rcSecond.left == rcSecond.right)
					m_pDockBlock.fratio = 999.00F;
				else
					m_pDockBlock.fratio = (float) CBaseFrame.GetRectWidth(rcFirst) / (float) CBaseFrame.GetRectWidth(rcSecond);
			}
		}
	}
	/**
	 * True from a left press until release or a cancelling key.
	 */
	boolean m_bLBDown;
	int m_hDC;
	/**
	 * Valid only between InitLoop and CancelLoop.
	 */
	Graphics m_hWndForDC;
	Cursor m_OrgCursor = Cursor.getDefaultCursor();
	/**
	 * The clamped ghost rectangle; syncSliderMoved reads its left or top edge to get the final
	 * offset.
	 */
	RECT m_rcCurrentTrack;
	/**
	 * The rectangle last drawn in XOR mode, which the next DrawFocusRect erases.
	 */
	RECT m_rcLastTrack;
	public static CArrayPtr m_pArrayPtr;
	/**
	 * Set by GetDSFromSlider; the sections after this index are shifted when a non-last section is
	 * resized.
	 */
	int m_iSecIndex;
	/**
	 * Picks block-split mode, which uses m_pDockBlock, over stack-section mode.
	 */
	public boolean m_bMinor;
	public int m_hWnd;
	public CBaseFrame m_pDockFrame; //set dock frame de kullaniliyor
	
}
