package dsx.LantaRix;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A toolbar row: its bars sit side by side in one panel, m_hWnd,
 * which lies in the frame's content pane at m_rc.
 */
class ToolBarDOCKSECTION extends DOCKSECTION
{
	public JPanel m_hWnd;

	public ToolBarDOCKSECTION()
	{
		m_iSecID = 1;
		m_iWH = 0; //the row's splitter has no thickness
		m_hWnd = new ToolBarDOCKSECTIONPanel(this);
		m_hWnd.setLayout(null);
	}

	void addChild(DockFloatWindow pBar)
	{
		// A bar that is already in the row is not added again.
		if (pBar.getParent() != m_hWnd)
			m_hWnd.add(pBar);
		((DockFloatToolMenuBar)pBar).m_Section = this;
	}

	void setParent(CBaseFrame pFrame)
	{
		// The panel enters the content pane only the first time the row is placed.
		if (m_hWnd.getParent() == null)
			((JPanel)pFrame.getContentPane()).add(m_hWnd);
	}

	protected boolean isVertical()
	{
		// Styles 0 and 2 are the left and right sides, whose rows run top to bottom.
		return (m_pSliderWnd.m_btDockStyle == 0) || (m_pSliderWnd.m_btDockStyle == 2);
	}

	//pt on screen when bConvert, else local to m_hWnd
	protected Point toLocal(Point pt, boolean bConvert)
	{
		Point ptLocal = new Point(pt);
		if (bConvert)
			CBaseFrame.ScreenToClient(m_hWnd, ptLocal);
		return ptLocal;
	}

	/**
	 * puts pBar at pt along the row at its dock size; the bars are
	 * kept in their order along the row, without overlap and inside it
	 */
	void Relayout(DockFloatWindow pBar, Point pt, boolean bConvert)
	{
		Point ptLocal = toLocal(pt, bConvert);
		final boolean bVertical = isVertical();
		addChild(pBar);
		// The bar goes to the drop point along the row and to 0 across it.
		pBar.SetWindowPos(bVertical ? 0 : ptLocal.x, bVertical ? ptLocal.y : 0, pBar.m_sizeNewDock.cx, pBar.m_sizeNewDock.cy);

		Component[] bars = m_hWnd.getComponents();
		// Sorting by position along the row lets the two passes below keep the bars' order.
		Arrays.sort(bars, (a, b) -> bVertical ? a.getY() - b.getY() : a.getX() - b.getX());
		int[] pos = new int[bars.length];
		int iEnd = 0;
		// Forward pass: each bar starts no earlier than the end of the bar before it. For example,
		// bars at 0 (width 100) and at 60 (width 80) put the second at 100.
		for (int i = 0; i < bars.length; i++)
		{
			pos[i] = Math.max(bVertical ? bars[i].getY() : bars[i].getX(), iEnd);
			iEnd = pos[i] + (bVertical ? bars[i].getHeight() : bars[i].getWidth());
		}
		// Backward pass: each bar ends no later than the start of the next bar or the row's end.
		// On an 800 row, a bar at 750 with width 100 moves to 700. Positions never go below 0, so
		// the first bars overlap when all bars together exceed the row.
		iEnd = bVertical ? m_hWnd.getHeight() : m_hWnd.getWidth();
		for (int i = bars.length - 1; i >= 0; i--)
		{
			pos[i] = Math.max(0, Math.min(pos[i], iEnd - (bVertical ? bars[i].getHeight() : bars[i].getWidth())));
			iEnd = pos[i];
			bars[i].setLocation(bVertical ? 0 : pos[i], bVertical ? pos[i] : 0);
		}
		m_hWnd.validate();
		m_hWnd.repaint();
	}

	/**
	 * links a new block for pBar into the row's tree, so that
	 * DockControlBar adds the bar to this row
	 */
	void CreateNewLink(DockFloatWindow pBar, Point pt, boolean bConvert)
	{
		CDockBlock pDock = new CDockBlock();
		pDock.pfloatdockbar = pBar;
		pDock.bempty = true;
		CDockBlock pRoot = new CDockBlock();
		pRoot.pfchild = m_pDockState;
		pRoot.pschild = pDock;
		m_pDockState.pparent = pRoot;
		pDock.pparent = pRoot;
		m_pDockState = pRoot;
		pBar.m_pCurBlock = pDock;
		pBar.m_ptLeftTopPos = toLocal(pt, bConvert);
	}

	protected void paintSectionBorder(Graphics g, Rectangle rc)
	{
		BorderFactory.createEtchedBorder().paintBorder(m_hWnd, g, 0, 0, rc.width, rc.height);
	}

	protected void SaveExtraSecInfo(ObjectOutputStream ar) throws IOException
	{
		// The row's extra info is exactly one Integer object.
		ar.writeObject(new Integer(1));
	}

	protected void refreshDockWindow(DockFloatWindow pFD, RECT rcWorld)
	{
		// The panel takes its world rectangle first, then the bar is laid out inside it.
		CBaseFrame.RefreshWindow(m_hWnd, rcWorld, 0);
		AddFDToBlock(null, pFD);
	}

	protected void AddFDToBlock(CBaseFrame pdockfdrop, DockFloatWindow pfdrop)
	{
		Relayout(pfdrop, pfdrop.m_ptLeftTopPos, pfdrop.m_bConvert);
	}

	protected byte CheckDockInBlock(DockFloatWindow pMiniDockFrameWnd,
			Point pt, SIZE sizePreDock,
			int iBlock, DockFloatWindow ppResult[], int piPos[])
	{
		piPos[0] = 0;
		ppResult[0] = null;
		RECT rc = new RECT();
		CBaseFrame.GetWindowRect(m_hWnd, rc);
		byte btStyle = m_pSliderWnd.m_btDockStyle;
		boolean bVertical = isVertical();
		// iThick is the row's size across, and iPos is the mouse's offset across it.
		int iThick = bVertical ? rc.right - rc.left : rc.bottom - rc.top;
		int iPos = bVertical ? pt.x - rc.left : pt.y - rc.top;
		// Only the middle half counts as joining the row. For a 30 px row that is 7 < iPos < 22;
		// generic windows and menu bars never join.
		if (!pMiniDockFrameWnd.CanDockGeneric() && !(pMiniDockFrameWnd instanceof DockFloatMenuBar)
			&& CBaseFrame.PtInRect(rc, pt) && iPos > iThick / 4 && iPos < 3 * iThick / 4)
		{
			//a toolbar in the middle band joins the row when its thickness fits
			SIZE sizeRequest = new SIZE();
			// The side is set before the size request so that the size is computed for this row's
			// side.
			pMiniDockFrameWnd.m_btTmpDockStyle = btStyle;
			pMiniDockFrameWnd.GetPossibleDockSize(sizeRequest, iBlock, null, false);
			if ((bVertical ? sizeRequest.cx : sizeRequest.cy) == iThick)
				return (byte)(2 * btStyle + 1);
		}
		byte btDirect = InnerSection(rc, pt, piPos);
		if (btDirect != -1)
		{
			if (bVertical)
				sizePreDock.cy = m_rc.bottom - m_rc.top;
			else
				sizePreDock.cx = m_rc.right - m_rc.left;
		}
		return btDirect;
	}

	//the whole row goes only with its last bar
	protected void GetRemoveRect(DockFloatWindow pfdrop, RECT rc)
	{
		rc.Copy(m_rc);
	}

	boolean AdjustBlock(CBaseFrame pdockFrame, CDockBlock pblock, RECT rcchanged)
	{
		// The result tells whether every block in the row's tree is now empty.
		m_hWnd.remove(pblock.pfloatdockbar);
		m_hWnd.repaint();
		return m_pDockState.CheckIfAllEmpty();
	}

	//a frame resize moves and stretches the row, not the bars
	protected void MoveBlock(CBaseFrame pdockFrame, int pixelleft, byte btstyle, int dwPos)
	{
		Point pt = m_hWnd.getLocation();
		// Left rows move right and right rows move left; top rows move down and bottom rows move
		// up. For example, a left row with pixelleft 30 moves 30 px right.
		if (btstyle == 0 || btstyle == 2)
			pt.x += btstyle == 0 ? pixelleft : -pixelleft;
		else
			pt.y += btstyle == 1 ? pixelleft : -pixelleft;
		m_hWnd.setLocation(pt);
	}

	protected void ShrinkBlock(CBaseFrame pdockFrame, byte btDockBlock, int dwPos)
	{
		CBaseFrame.RefreshWindow(m_hWnd, m_rc, dwPos);
	}

	protected void createSliderWnd(CBaseFrame pmainFrame, byte btstyle)
	{
		super.createSliderWnd(pmainFrame, btstyle);
		// The panel is shown and hidden together with the row's splitter.
		m_hWnd.setVisible(true);
	}

	protected void removeSliderWnd()
	{
		super.removeSliderWnd();
		m_hWnd.setVisible(false);
	}
}
