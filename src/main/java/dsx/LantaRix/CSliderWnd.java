package dsx.LantaRix;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JFrame;

class CSliderWnd extends JComponent
{

	public CDockBlock m_pDockBlock;
	public byte m_btDockStyle;
	protected int m_iWH;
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

			public void mouseClicked(MouseEvent mouseevent)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				if ((e.getModifiers() & 16) == 16)
				{
					m_pDockFrame.m_KeyEventHandler = m_KeyEventHandler;
					OnLButtonDown(0, 0);
				}
			}

			public void mouseReleased(MouseEvent e)
			{
				if (!m_bLBDown)
					return;
				m_pDockFrame.m_KeyEventHandler = null;
				m_bLBDown = false;
				EndDrag();
			}

			public void mouseExited(MouseEvent mouseevent)
			{
				onMouseExit();
			}

		});
	}

	protected void CancelLoop()
	{
		DrawFocusRect(true);
		m_hWndForDC.dispose();
		setCursor(m_OrgCursor);
	}

	protected void DrawFocusRect(boolean flag)
	{
		SIZE size = new SIZE();
		size.cx = 4;
		size.cy = 4;
		if (flag)
		{
			size.cy = 0;
			size.cx = 0;
		}
		int i = CBaseFrame.GetRectWidth(m_rcLastTrack);
		int j = CBaseFrame.GetRectHeight(m_rcLastTrack);
		m_hWndForDC.fillRect(m_rcLastTrack.left, m_rcLastTrack.top, i, j);
		if (!flag)
		{
			int k = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
			int l = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
			m_hWndForDC.fillRect(m_rcCurrentTrack.left, m_rcCurrentTrack.top, k, l);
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

	protected DOCKSECTION GetDSFromSlider(boolean aflag[], DOCKSECTION adocksection[])
	{
		int i = m_pDockFrame.m_ppDockStacks[m_btDockStyle].m_DockSection.GetCount();
		int j = -1;
		adocksection[0] = null;
		aflag[0] = true;
		for (int k = i - 1; k >= 0; k--)
		{
			DOCKSECTION docksection = (DOCKSECTION) m_pDockFrame.m_ppDockStacks[m_btDockStyle].m_DockSection.m_ppPtr[k];
			if (docksection.m_bVisible)
				if (docksection.m_pSliderWnd == this)
				{
					m_iSecIndex = k;
					return docksection;
				} else
				{
					aflag[0] = false;
					adocksection[0] = docksection;
					j = k;
				}
		}

		return null;
	}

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
		int i = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
		int j = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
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
		m_rcCurrentTrack.right = i + m_rcCurrentTrack.left;
		m_rcCurrentTrack.bottom = j + m_rcCurrentTrack.top;
		DrawFocusRect(false);
	}

	protected void MoveTo(int i, int j)
	{
		RECT rect = new RECT();
		CBaseFrame.GetClientRect(this, rect);
		int k = CBaseFrame.GetRectWidth(rect);
		int l = CBaseFrame.GetRectHeight(rect);
		int i1 = rect.left;
		int j1 = rect.top;
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
			i1 += i;
		else
			j1 += i;
		CBaseFrame.SetWindowPos(this, null, i1, j1, k, l, 0);
	}

	protected int OnLButtonDown(int i, int j)
	{
		return m_pDockFrame.syncOnLButtonDown(this, i, j);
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

	protected void onKeyPressed(KeyEvent e)
	{
		if ((e.getKeyCode()== KeyEvent.VK_ESCAPE || e.getModifiers() == 8) && m_bLBDown)
		{
			// end loop

			System.out.println("key3 called "+e.toString());
			m_bLBDown = false;
			m_pDockFrame.m_KeyEventHandler = null;
			CancelLoop();
		}
	}

	protected void onMouseDragged(Point p3)
	{
		Point p2 = getLocation();
		p2.x += p3.x;
		p2.y += p3.y;
		Move(p2);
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

	protected void setDockFrame(CBaseFrame cbaseframe)
	{
		m_pDockFrame = cbaseframe;
		//SET PARENT
		((JFrame) cbaseframe.getComponent()).getContentPane().add(this);
	}

	protected void setWH(int i)
	{
		m_iWH = i;
	}

	protected int syncOnLButtonDown(int i, int j)
	{
		m_bLBDown = true;
		Point point = getLocation();
		Dimension dimension = getSize();
		m_rcCurrentTrack.left = point.x;
		m_rcCurrentTrack.top = point.y;
		m_rcCurrentTrack.right = dimension.width + point.x;
		m_rcCurrentTrack.bottom = point.y + dimension.height;
		m_rcLastTrack.left = m_rcLastTrack.right = m_rcLastTrack.bottom = 0;
		boolean aflag[] =
		{
			false
		};
		DOCKSECTION adocksection[] =
		{
			null
		};
		DOCKSECTION docksection = GetDSFromSlider(aflag, adocksection);
		if (docksection != null)
		{
			docksection.RecalSecRect();
			int k = m_pDockFrame.GetSecIndex(m_btDockStyle, docksection) + 1;
			if (m_btDockStyle == 0)
			{
				m_iLimitLT = docksection.m_rc.left + 10;
				m_iLimitRB = m_pDockFrame.m_rcLeftOver.right - 10 - m_pDockFrame.GetStackDisplayHW(m_btDockStyle, k, -1);
			} else
			{
				if (m_btDockStyle == 2)
				{
					m_iLimitLT = m_pDockFrame.m_rcLeftOver.left + m_pDockFrame.GetStackDisplayHW(m_btDockStyle, k, -1) + 5;
					m_iLimitRB = docksection.m_rc.right - 10;
				} else
				{
					if (m_btDockStyle == 1)
					{
						m_iLimitLT = docksection.m_rc.top + 10;
						m_iLimitRB = m_pDockFrame.m_rcLeftOver.bottom - 10 - m_pDockFrame.GetStackDisplayHW(m_btDockStyle, k, -1);
					} else
					{
						m_iLimitLT = m_pDockFrame.m_rcLeftOver.top + m_pDockFrame.GetStackDisplayHW(m_btDockStyle, k, -1) + 5;
						m_iLimitRB = docksection.m_rc.bottom - 10;
					}
				}
			}
		} 
		else
		if (m_bMinor)
		{
			CDockBlock acdockblock[] =
			{
				null
			};
			CDockBlock acdockblock1[] =
			{
				null
			};
			RECT rect = new RECT();
			RECT rect1 = new RECT();
			m_pDockBlock.FindBlockOrder(acdockblock, acdockblock1, rect, rect1);
			m_iLimitLT = 0;
			m_iLimitRB = 32666;
			if (m_btDockStyle == 0 || m_btDockStyle == 2)
			{
				m_iLimitLT = rect.left + 10;
				m_iLimitRB = rect1.right - 10;
			} else
			{
				m_iLimitLT = rect.top + 10;
				m_iLimitRB = rect1.bottom - 10;
			}
		} 
		InitLoop();
		return 0;
	}

	protected void syncSliderMoved()
	{
		int i = m_pDockFrame.m_ppDockStacks[m_btDockStyle].m_DockSection.GetCount();
		DOCKSECTION adocksection[] =
		{
			null
		};
		boolean aflag[] =
		{
			false
		};
		DOCKSECTION docksection = GetDSFromSlider(aflag, adocksection);
		RECT rect = new RECT();
		CBaseFrame.GetClientRect(this, rect);
		int j = m_rcCurrentTrack.left - rect.left;
		int k;
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
			k = m_rcCurrentTrack.left - rect.left;
		else
			k = m_rcCurrentTrack.top - rect.top;
		MoveTo(k, 0);
		boolean flag = false;
		int l = 0;
		int i1 = 0;
		int j1 = 0;
		int k1 = 0;
		int l1;
		if (m_btDockStyle == 0 || m_btDockStyle == 2)
		{
			l1 = 1;
			j1 = rect.top;
			k1 = rect.bottom;
			if (adocksection[0] != null)
			{
				i1 = rect.top;
				l = adocksection[0].m_rc.top;
			}
		} else
		{
			l1 = 0;
			j1 = rect.left;
			k1 = rect.right;
			if (adocksection[0] != null)
			{
				i1 = rect.left;
				l = adocksection[0].m_rc.left;
			}
		}
		if (!m_bMinor)
		{
			RECT rect1 = new RECT();
			docksection.m_pDockState.GetBlockRect(rect1);
			if (m_btDockStyle == 0)
				rect1.right += k;
			else
			if (m_btDockStyle == 2)
				rect1.left += k;
			else
			if (m_btDockStyle == 1)
				rect1.bottom += k;
			else
				rect1.top += k;
			if (aflag[0])
			{
				m_pDockFrame.ShrinkBlock(docksection.m_pDockState, rect1, m_btDockStyle, 0);
				docksection.RecalSecRect();
				m_pDockFrame.ShrinkSecs((byte) l1, j1, k1, 0);
				m_pDockFrame.ShrinkSecs((byte) (l1 + 2), j1, k1, 0);
				m_pDockFrame.AdjustLeftOver(0);
			} else
			{
				m_pDockFrame.ShrinkBlock(docksection.m_pDockState, rect1, m_btDockStyle, 0);
				docksection.RecalSecRect();
				if (m_btDockStyle == 2 || m_btDockStyle == 3)
					k = -k;
				m_pDockFrame.MoveSectionsInStack(m_btDockStyle, m_iSecIndex + 1, k, 0);
				m_pDockFrame.ShrinkSecs((byte) l1, j1, k1, 0);
				m_pDockFrame.ShrinkSecs((byte) (l1 + 2), j1, k1, 0);
				m_pDockFrame.AdjustLeftOver(0);
			}
		} else
		{
			CDockBlock acdockblock[] =
			{
				null
			};
			CDockBlock acdockblock1[] =
			{
				null
			};
			RECT rect2 = new RECT();
			RECT rect3 = new RECT();
			m_pDockBlock.FindBlockOrder(acdockblock, acdockblock1, rect2, rect3);
			if (m_btDockStyle == 1 || m_btDockStyle == 3)
			{
				rect2.bottom += k;
				m_pDockFrame.ShrinkBlock(acdockblock[0], rect2, (byte) 1, 0);
				rect3.top += k;
				m_pDockFrame.ShrinkBlock(acdockblock1[0], rect3, (byte) 1, 0);
				if (rect3.top == rect3.bottom)
					m_pDockBlock.fratio = 999.00F;
				else
					m_pDockBlock.fratio = (float) CBaseFrame.GetRectHeight(rect2) / (float) CBaseFrame.GetRectHeight(rect3);
			} else
			{
				rect2.right += k;
				rect3.left += k;
				m_pDockFrame.ShrinkBlock(acdockblock[0], rect2, (byte) 0, 0);
				m_pDockFrame.ShrinkBlock(acdockblock1[0], rect3, (byte) 0, 0);
				if (rect3.left == rect3.right)
					m_pDockBlock.fratio = 999.00F;
				else
					m_pDockBlock.fratio = (float) CBaseFrame.GetRectWidth(rect2) / (float) CBaseFrame.GetRectWidth(rect3);
			}
		}
	}
	boolean m_bLBDown;
	int m_hDC;
	Graphics m_hWndForDC;
	Cursor m_OrgCursor = Cursor.getDefaultCursor();
	RECT m_rcCurrentTrack;
	RECT m_rcLastTrack;
	public static CArrayPtr m_pArrayPtr;
	int m_iSecIndex;
	public boolean m_bMinor;
	public int m_hWnd;
	public CBaseFrame m_pDockFrame; //set dock frame de kullaniliyor
	
}
