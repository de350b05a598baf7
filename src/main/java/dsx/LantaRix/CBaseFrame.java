/*
 * Manages docking of floating windows around a Swing frame's content pane. Four stacks of
 * sections, indexed 0 to 3 for left, top, right and bottom, each hold a tree of blocks whose
 * leaves are docked windows, with a slider window per section. The area not claimed by the stacks
 * or by the optional foreign component on each side is the left-over rectangle, kept in
 * m_rcLeftOver and applied to m_hWndLeftOver. During a drag, FrameCanDock and CanDock hit-test the
 * pointer and record a tentative target on the window. DockControlBar places a window using its
 * current style and section index, while RemoveDockBar, PermRemove, Relayout and onSizeChanged
 * move, shrink or squeeze sections so that the stacks and the left-over area stay consistent.
 * SaveStates and LoadStates write and read the section layout through object streams.
 */
package dsx.LantaRix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Rectangles are RECT values with left, top, right and bottom edges; widths and heights are always
 * taken as right minus left and bottom minus top.
 */
class CBaseFrame {
	
	//Data members declaration
	protected DockFloatWindow m_preFloatDockWindow;
	protected int m_hWnd;
	protected KeyEventHandler m_KeyEventHandler;
	protected Component m_hWndLeftOver;
	protected int m_hMDIClient;
	protected RECT m_rcLeftOver;
	/**
	 * Last known thickness of the foreign component on each side, indexed by the side constants;
	 * Relayout compares fresh values against it to detect changes, and the stack limits and
	 * display widths start from it.
	 */
	protected int []m_iForeignWndHW = new int[4];
	private int m_iCliWidth;
	private int m_iCliHeight;
	/**
	 * One stack per side, indexed 0 left, 1 top, 2 right, 3 bottom; the *_LIMIT, *_MOVE and
	 * IDW_DOCKBAR_* constants share these values, so they are used interchangeably as indexes.
	 */
	DOCKSTACK []m_ppDockStacks = new DOCKSTACK[4];
	/**
	 * Foreign component per side, or null; GetForeignHW reads its preferred size only while it is
	 * visible.
	 */
	protected Component[]m_ForeignCom = new Component[4];
	/**
	 * Holder panel per side; it is created only when the constructor gets bDockMany true, and
	 * SetForeignComponent depends on it.
	 */
	protected JPanel[]m_ForeignPanel = new JPanel[4];
	/**
	 * Top-level window; setComponent requires a JFrame, while the single-pane branch of
	 * RemoveDockBar casts it to JWindow.
	 */
	protected Component m_Component;
	/**
	 * Content pane of m_Component; GetContentRect measures it and the screen conversions use its
	 * on-screen origin.
	 */
	protected Component m_ContentPane;
	protected int m_iDockTitleStyle;
	
	/**
	 * Side indexes used when a stack is chosen as the one to inspect.
	 */
	protected static final int LEFT_LIMIT = 0;
	protected static final int TOP_LIMIT = 1;
	protected static final int RIGHT_LIMIT = 2;
	protected static final int BOTTOM_LIMIT = 3;
	
	/**
	 * Same values as the limits, used when a stack is named by the direction its sections move.
	 */
	protected static final int LEFT_MOVE = 0;
	protected static final int TOP_MOVE = 1;
	protected static final int RIGHT_MOVE = 2;
	protected static final int BOTTOM_MOVE = 3;
	
	protected static final int IDW_DOCKBAR_LEFT = 0;
	protected static final int IDW_DOCKBAR_TOP = 1;
	protected static final int IDW_DOCKBAR_RIGHT = 2;
	protected static final int IDW_DOCKBAR_BOTTOM = 3;
	
	/**
	 * Results of AlignRect: even codes lie just outside a rectangle edge, odd codes just inside,
	 * and code / 2 yields the side index 0 to 3.
	 */
	protected static final int IDW_ALIGN_LEFT_OUTSIDE = 0;
	protected static final int IDW_ALIGN_LEFT_INSIDE  = 1;
	protected static final int IDW_ALIGN_TOP_OUTSIDE = 2;
	protected static final int IDW_ALIGN_TOP_INSIDE = 3;
	protected static final int IDW_ALIGN_RIGHT_OUTSIDE = 4;
	protected static final int IDW_ALIGN_RIGHT_INSIDE = 5;
	protected static final int IDW_ALIGN_BOTTOM_OUTSIDE = 6;
	protected static final int IDW_ALIGN_BOTTOM_INSIDE = 7;
	
	/**
	 * Thickness of the slider that ShrinkBlock places between two sub-blocks.
	 */
	protected static final int SLIDER_WND_HW = 5;
	protected static final int MINI_CAPTION_HW =16;
	protected static final int CANDOCKHW =12;
	
	/**
	 * Passed through to SetWindowPos, which does not read its flag argument.
	 */
	protected static final int SWP_NOACTIVATE = 0;
	protected static final int SWP_NOZORDER = 1;
	
	/**
	 * True for a frame holding many sections; false selects the single-pane path in RemoveDockBar,
	 * which disposes the window.
	 */
	protected boolean m_bDockMany;
	
	/**
	 * Resize cursors shared by every frame instance.
	 */
	protected static Cursor m_WECursor = new Cursor(Cursor.W_RESIZE_CURSOR);
	protected static Cursor m_SNCursor = new Cursor(Cursor.S_RESIZE_CURSOR);
	protected static Cursor m_SECursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
	protected static Cursor m_NECursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
	protected static Cursor m_SWCursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
	protected static Cursor m_NWCursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
	/**
	 * CanDock refuses every drop, returning -1, until this is true.
	 */
	protected boolean m_bFrameOpened = false;
	/**
	 * Makes GetContentRect validate m_Component only on its first call, so that the content pane
	 * has real bounds before it is measured.
	 */
	private boolean m_bValidated = false;
	
	/**
	 * Builds empty stacks and a left-over rectangle whose left and right are -4000; DockControlBar
	 * reads that pair as "not yet measured" and then fills it from the content rectangle.
	 */
	public CBaseFrame(boolean bDockMany){
		int i;
		
		// Every stack exists from the start, so later code indexes m_ppDockStacks without null
		// checks.
		for (i=0; i<4; i++)
			m_ppDockStacks[i] = new DOCKSTACK();
				
		m_rcLeftOver = new RECT();

		m_iCliWidth = 0;
		m_iCliHeight = 0;
		
		m_bDockMany = bDockMany;

		SetRectEmpty(m_rcLeftOver);
		m_hWndLeftOver=null;
		m_hMDIClient = 0;

		// Sentinel pair tested in DockControlBar; a real layout is unlikely to put both edges at
		// -4000.
		m_rcLeftOver.left = -4000;
		m_rcLeftOver.right = -4000;
		
		// Foreign panels use BorderLayout so that the one component added to each fills it.
		if (bDockMany)
			for (i=0;i<4;i++){
				m_ForeignPanel[i] = new JPanel();
				m_ForeignPanel[i].setLayout(new BorderLayout());
			}
	}
	
	/**
	 * Keeps exactly one floating window marked active: the previously active one is switched off
	 * unless it is the same window, then the new one is switched on and remembered.
	 */
	protected void ActivateFloatDockWindow(DockFloatWindow pDockWindow){
		if (m_preFloatDockWindow!=null && m_preFloatDockWindow!=pDockWindow){
			m_preFloatDockWindow.setActivateState(false);
		}
		pDockWindow.setActivateState(true);
		m_preFloatDockWindow=pDockWindow;
		
	}
	
	/**
	 * Recomputes the left-over rectangle from the sliders of the four stacks and moves the
	 * left-over window to it. For example, the left edge is the right edge of the last visible
	 * left-stack slider, or the content left plus the left foreign width when no left section is
	 * visible.
	 */
	protected void AdjustLeftOver(int flag){
		RECT rect = new RECT();
		
		rect.left = GetStackLimit((byte)LEFT_LIMIT, (byte)RIGHT_MOVE);
		rect.top = GetStackLimit((byte)TOP_LIMIT, (byte)BOTTOM_MOVE);
		rect.right = GetStackLimit((byte)RIGHT_LIMIT, (byte)LEFT_MOVE);
		rect.bottom = GetStackLimit((byte)BOTTOM_LIMIT, (byte)TOP_MOVE);
		
		m_rcLeftOver.Copy(rect);
		if (m_hWndLeftOver != null)
			RefreshWindow(m_hWndLeftOver, rect, flag);
	}
	
	/**
	 * Shifts the inner edge of section pSec and its slider by iHW pixels in screen direction,
	 * relays out its blocks, shifts the later sections of the same stack and re-fits the two
	 * perpendicular stacks to the slider's span. Squeeze calls this with signed amounts to thin
	 * sections.
	 */
	protected void AdjustSections(DOCKSECTION pSec, int iHW){
		byte btStyle;
		int btSec;
		int iStartPort, iEndPort;
		int iGroup;
		RECT rect = new RECT();
		GetClientRect(pSec.m_pSliderWnd, rect);

		btStyle = pSec.m_pSliderWnd.m_btDockStyle;
		btSec = GetSecIndex(btStyle, pSec);

		// Left and right sections run vertically, so their span is the slider's top to bottom and
		// the perpendicular group starts at the top stack; top and bottom sections use the
		// horizontal span and the left stack.
		if (btStyle==LEFT_MOVE || btStyle==RIGHT_MOVE){
			iGroup = TOP_LIMIT;
			iStartPort = rect.top;
			iEndPort = rect.bottom;
		} else {
			iGroup = LEFT_LIMIT;
			iStartPort = rect.left;
			iEndPort = rect.right;
		}

		RECT rectMove = new RECT();
		pSec.m_pDockState.GetBlockRect(rectMove);
		// Only the edge facing the centre moves: right edge for left sections, left edge for right
		// sections, bottom for top sections, top for bottom sections.
		if (btStyle == LEFT_MOVE)
			rectMove.right+=iHW;
		else
		if (btStyle == RIGHT_MOVE)
			rectMove.left+=iHW;
		else
		if (btStyle == TOP_MOVE)
			rectMove.bottom+=iHW;
		else
			rectMove.top+=iHW;
		
		// The slider moves with the edge before the blocks are laid out, so it stays flush with
		// the resized block rectangle.
		pSec.m_pSliderWnd.MoveTo(iHW, 0);
		ShrinkBlock(pSec.m_pDockState, rectMove, btStyle, 0);
		
		pSec.RecalSecRect();

		// MoveSectionsInStack, as its callers use it, treats a positive shift as toward the
		// centre; for right and bottom stacks a positive screen shift points outward, hence the
		// sign flip.
		if (btStyle==RIGHT_MOVE || btStyle==BOTTOM_MOVE)
			iHW = -iHW;
		MoveSectionsInStack(btStyle, btSec + 1, iHW, 0);

		// Sections of the two perpendicular stacks, whose neighbour is this section, are refitted
		// to the slider's span.
		ShrinkSecs((byte)iGroup, iStartPort, iEndPort, 0);
		ShrinkSecs((byte)(iGroup+2), iStartPort, iEndPort, 0);
	}

	/**
	 * Classifies a point against a rectangle using a 12-pixel band on each edge. Inside, the edges
	 * are tested in the order left, top, right, bottom, so a point near a corner gets left or top;
	 * outside, only points level with a side count. Example: rt left=100, top=0, bottom=500; pt
	 * (105, 200) gives 1, pt (95, 200) gives 0, pt (100, 200) lies on the edge and gives -1
	 * because both PtInRect and the outside test are strict.
	 */
	protected static byte AlignRect(RECT rt, Point pt){
		int TOLERANCE = 12;
		int result = -1;

		// PtInRect excludes the edges themselves, so a point exactly on an edge falls to the
		// outside tests and then fails them too.
		if (CBaseFrame.PtInRect(rt, pt))
		{
			if ((pt.x - rt.left) > 0 && (pt.x - rt.left) <= TOLERANCE)
			{
				// IDW_ALIGN_LEFT_INSIDE  = 1
				result=CBaseFrame.IDW_ALIGN_LEFT_INSIDE;
			}else
			if ((pt.y - rt.top) > 0 && (pt.y - rt.top) <= TOLERANCE)
			{
				// IDW_ALIGN_TOP_INSIDE  = 3
				result=CBaseFrame.IDW_ALIGN_TOP_INSIDE;
			}else
			if ((pt.x - rt.right) < 0 && (pt.x - rt.right) >= -TOLERANCE)
			{
				// IDW_ALIGN_RIGHT_INSIDE = 5
				result= CBaseFrame.IDW_ALIGN_RIGHT_INSIDE;
			}else
			if ((pt.y - rt.bottom) < 0 && (pt.y - rt.bottom) >= -TOLERANCE)
			{
				// IDW_ALIGN_BOTTOM_INSIDE = 7
				result = CBaseFrame.IDW_ALIGN_BOTTOM_INSIDE;
			}

		}
		else if (pt.y > rt.top && pt.y < rt.bottom)
		{
			// Offsets from -1 to -12 count, so the band outside the left edge is 12 pixels wide,
			// matching the band inside.
			if ((pt.x - rt.left) < 0 && 
				(pt.x - rt.left) >= -TOLERANCE)
			{
				// IDW_ALIGN_LEFT_OUTSIDE = 0
				result = CBaseFrame.IDW_ALIGN_LEFT_OUTSIDE;
			}else
			if ((pt.x - rt.right) > 0 &&
				(pt.x - rt.right) <= TOLERANCE)
			{
				// IDW_ALIGN_RIGHT_OUTSIDE = 4
				result = CBaseFrame.IDW_ALIGN_RIGHT_OUTSIDE;
			}
		}else if (pt.x > rt.left && pt.x < rt.right)
		{
			// Reached only when the point is neither inside nor level with the left and right
			// sides, so it handles points above or below the rectangle within its width.
			if ((pt.y - rt.top) < 0 && 
				(pt.y - rt.top) >= -TOLERANCE)
			{
				// IDW_ALIGN_TOP_OUTSIDE = 2
				result=CBaseFrame.IDW_ALIGN_TOP_OUTSIDE;
			}else
			if ((pt.y - rt.bottom) > 0 &&
				(pt.y - rt.bottom) <= TOLERANCE)
			{
				// IDW_ALIGN_BOTTOM_OUTSIDE = 6
				result=CBaseFrame.IDW_ALIGN_BOTTOM_OUTSIDE;
			}
		}
		// -1 when nothing matched, including points outside beyond the band or diagonal to a
		// corner.
		return (byte)result;
		
	}

	/**
	 * Hit-tests a dragged window at screen point pt and returns the side 0 to 3 it would dock on,
	 * or -1. On the way it fills szNewSec with the proposed size and records the tentative section
	 * index, block, style and new-section flag on the window, which DockControlBar and PermRemove
	 * later read. The priority order is: staying in place, the outer edge bands of the frame,
	 * existing sections of the stacks, and last the edge bands inside the left-over area.
	 */
	protected byte CanDock(DockFloatWindow pDockWindow,Point pt, SIZE szNewSec){
		// Nothing can dock before the frame has been opened.
		if (!m_bFrameOpened) 
			return -1;
		int	i;
		byte btDockRes, btTmpMinStyle;
		RECT rect = new RECT();
		RECT rt = new RECT();
		RECT rectLeftOver = new RECT();
		int iMinHW, iHeight, iWidth;
		DockFloatWindow	pTmpBar = null;
		DockFloatWindow []ppTmpBar=new DockFloatWindow[1];
		int que=255;
		int []ppDockBlockIndex = new int[1];

		GetContentRect(rect);
		
		// The tested area excludes the foreign components, so an outer-edge drop lands just inside
		// them.
		rect.left += m_iForeignWndHW[LEFT_LIMIT];
		rect.right -= m_iForeignWndHW[RIGHT_LIMIT];
		
		rect.top += m_iForeignWndHW[TOP_LIMIT];
		rect.bottom -= m_iForeignWndHW[BOTTOM_LIMIT];
		
		GetWindowRect(pDockWindow, rt);
		
		iHeight = GetRectHeight(rt);
		iWidth = GetRectWidth(rt);

		// The shorter side of the dragged window, passed on as the minimum thickness for size
		// proposals.
		iMinHW = iWidth>iHeight? iHeight: iWidth;

		pDockWindow.m_bNewSec = false;
		szNewSec.cx = iWidth;
		szNewSec.cy = iHeight;
		
		// A docked window whose own rectangle contains the pointer, and which cannot adjust its
		// position, keeps its current place: the tentative fields mirror the current ones and the
		// current style is returned.
		if (PtInRect(rt, pt) && 
			!pDockWindow.m_bFloating &&
			!pDockWindow.CanAdjustPos())
		{
			pDockWindow.m_btTmpSecIndex = 
				pDockWindow.m_btCurSecIndex;
			pDockWindow.m_pTmpBlock = pDockWindow.m_pCurBlock;

			pDockWindow.m_btTmpDockStyle = pDockWindow.m_btCurDockStyle;

			pDockWindow.m_pTmpDockFrame = this;
			szNewSec.cx = iWidth;
			szNewSec.cy = iHeight;

			return pDockWindow.m_btCurDockStyle;
		}
		// AlignRect needs both operands in screen coordinates; pt is already a screen point.
		RectClientToScreen(m_ContentPane, rect);
			
		btDockRes = AlignRect(rect, pt);
		
		pDockWindow.m_btTmpSecIndex = 0;
		pDockWindow.m_pTmpBlock = null;
		pDockWindow.m_btTmpDockStyle = -1;

		// An even code means the pointer is just outside an edge of the usable area, which asks
		// for a new outermost section on side code / 2. The -1 test keeps failures out even though
		// -1 % 2 is -1 in Java.
		if (btDockRes != -1 && btDockRes%2==0) //Check if move in align region 0,2,4,6
		{
			pDockWindow.m_btTmpDockStyle = (byte)(btDockRes/2);
			pDockWindow.GetPossibleDockSize(szNewSec, iMinHW, rect, false);
			pDockWindow.m_bNewSec = true;
			return (byte)(btDockRes/2);
		}
		//if run here, no point move in align region

		int i1stmatch = 1;
		// -1 means no stack has matched yet; a later hit replaces it.
		btTmpMinStyle = -1;
		//Try to check if merged into or before DockSections
		for (i=0;i<4;i++){
			// Each stack is asked in turn; ppTmpBar and ppDockBlockIndex receive the bar and the
			// insertion position the stack proposes.
			btDockRes = CheckDockCondition(pDockWindow, (byte)i, pt,
				szNewSec, iMinHW, ppTmpBar, ppDockBlockIndex);

			if (btDockRes!=-1)
			{
				// An odd result, meaning inside a block, or a concrete insertion position is
				// decisive and ends the scan; otherwise the match is recorded as a fallback and
				// the scan goes on. For byte -1, (btDockRes+1)%2 is 0, which is why -1 was
				// excluded first.
				if ((btDockRes+1)%2==0 || ppDockBlockIndex[0]>=0)
				{
					pTmpBar = ppTmpBar[0];
					que=i;
					btTmpMinStyle=btDockRes;
					if (ppDockBlockIndex[0]>=0)
						pDockWindow.m_btTmpSecIndex = (byte)ppDockBlockIndex[0];
					break;
				}
				if (i1stmatch==1){
					btTmpMinStyle=btDockRes;
					pTmpBar=ppTmpBar[0];
					que=i;
				}
			}
		}
		// Docking a window onto itself is refused, and the tentative style is cleared.
		if (pDockWindow == pTmpBar){
			pDockWindow.m_btTmpDockStyle = -1;
			return -1;
		}
		
		// For an odd match the window joins stack que next to pTmpBar; without a bar the size
		// proposal is made from a rectangle of the current proposed size.
		if (btTmpMinStyle!=-1 && (btTmpMinStyle+1)%2==0){
			pDockWindow.m_btTmpDockStyle = (byte)(btTmpMinStyle/2);
			if (pTmpBar!=null)
			{
				pDockWindow.GetPossibleDockSize(szNewSec, iMinHW, rect, true);
			}else	{
				rect.top = 0;
				rect.left = 0;
				rect.right = szNewSec.cx;
				rect.bottom = szNewSec.cy;

				pDockWindow.GetPossibleDockSize(szNewSec, iMinHW, rect, false);
			}
			pDockWindow.SaveTmpDockParm((byte)que, pTmpBar, (byte)(btTmpMinStyle/2));
		} else {
			// check the left over region
			rectLeftOver.Copy(m_rcLeftOver);
			// The left-over rectangle is kept in content-pane coordinates, so a copy is converted
			// before the screen-space hit test.
			RectClientToScreen(m_ContentPane, rectLeftOver);
			btDockRes = AlignRect(rectLeftOver, pt);
			if (btDockRes!=-1){
				pDockWindow.m_btTmpDockStyle = (byte)(btDockRes/2);
				pDockWindow.GetPossibleDockSize(szNewSec, iMinHW, m_rcLeftOver, false);
			}
			// Only odd codes, the bands just inside the left-over edges, are accepted: the window
			// is appended as a new section with index -1, while an even code set above is reset to
			// -1.
			if (btDockRes!=-1 && (btDockRes+1)%2==0)
			{
				pDockWindow.m_btTmpSecIndex = -1;
				pDockWindow.m_pTmpBlock =null;
				pDockWindow.m_btTmpDockStyle = (byte)(btDockRes/2);
				pDockWindow.m_btTmpMinStyle = (byte)(btDockRes/2);
			}else{ //no match region
				pDockWindow.m_btTmpDockStyle = -1;
			}
			pDockWindow.m_bNewSec = true;
		}

		return pDockWindow.m_btTmpDockStyle;
	}

	/**
	 * In stack btIndex, every section whose LT (bTL true) or RB neighbour is pCmpSec is repointed
	 * to pTmpSection. DockControlBar uses it after inserting a section, to put the new one in
	 * place of its predecessor; with index 0 pCmpSec is null, so sections without that neighbour
	 * adopt the new one.
	 */
	protected void ChangeNeibor(byte btIndex, DOCKSECTION pTmpSection, DOCKSECTION pCmpSec, boolean bTL){
		DOCKSECTION pSec;
		int iCount, i;
		iCount = m_ppDockStacks[btIndex].m_DockSection.GetCount();
		for (i = 0; i < iCount; i++)
		{
			pSec = (DOCKSECTION)m_ppDockStacks[btIndex].m_DockSection.m_ppPtr[i];
		    if (bTL && pSec.m_pLTSection == pCmpSec)
			  pSec.m_pLTSection = pTmpSection;
		    else if (!bTL && pSec.m_pRBSection == pCmpSec)
			  pSec.m_pRBSection = pTmpSection;
		}
		
	}

	/**
	 * Scans the visible sections of one stack and returns the first section hit that is inside a
	 * block (odd result) or that proposes a new section next to it (iMatched at least 1).
	 * posEqualSec gets i for a position before section i and i+1 for one after it; when no section
	 * is decisive it stays -1 and the result of the last visible section checked is returned.
	 */
	protected byte CheckDockCondition(DockFloatWindow pDockWindow, byte btIndex, Point pt,SIZE szReal, int iMinHW, DockFloatWindow[]ppTmpBar, int[]posEqualSec) {
		DOCKSTACK pStack=null;
		DOCKSECTION pSec;
		int i;
		byte btResult;
		btResult = -1;
		ppTmpBar[0]=null;
		int []iMatched = new int[1];

		pStack = m_ppDockStacks[btIndex];
		for (i=0; i<pStack.m_DockSection.GetCount(); i++){
			posEqualSec[0]=-1;
			pSec = (DOCKSECTION)pStack.m_DockSection.m_ppPtr[i];
			if (pSec.m_bVisible){
				btResult = pSec.CheckDockInBlock(pDockWindow, pt,
					szReal, iMinHW, ppTmpBar, iMatched);
				// && binds tighter than ||, so this reads as (odd result and not -1) or iMatched
				// at least 1.
				if ((btResult+1)%2 == 0 && 
					btResult != -1 || 
					iMatched[0] >= 1)
				{
					// iMatched param indicate the situation
					if (iMatched[0]==IDW_ALIGN_LEFT_OUTSIDE || 
						iMatched[0]==IDW_ALIGN_LEFT_INSIDE){
					   // at the beginning of this sect,
					   // position is i
						posEqualSec[0] = i;
					} else 
					if (iMatched[0]==2) {
					   // at the end of this sect,
					   // position is i+1
						posEqualSec[0] = i+1;
					}
					
					// A positive iMatched asks for a new section beside this one, while 0 means
					// merging into the existing block.
					if (iMatched[0] > 0)
						pDockWindow.m_bNewSec = true;
					else
						pDockWindow.m_bNewSec = false;
					return btResult;
				}
			}
		}
	   // if not found exact matching
		return btResult;
	}
	
	/**
	 * Turns a point relative to c into a screen point by adding c's on-screen origin; c must be
	 * showing, or AWT throws IllegalComponentStateException.
	 */
	protected static void ClientToScreen(Component c,Point pt){
		Point p1=c.getLocationOnScreen();
		pt.x+=p1.x;
		pt.y+=p1.y;
	}
	
	/**
	 * Puts a window into the stack named by its current dock style at its current section index. A
	 * window without a block gets a new block and section, inserted at the requested index or
	 * appended; a window with a block joins the existing section. Unless it merged into a
	 * non-empty section, the section is then sized, positioned with its slider, later sections are
	 * pushed inward, the perpendicular stacks are refitted and the left-over area is recomputed.
	 * ppDockSection, when given, receives a newly created section.
	 */
	protected void DockControlBar(DockFloatWindow pfloatdockbar, int flag,DOCKSECTION []ppDockSection) {
		byte btDockStyle;
		DOCKSECTION pTmpSec = null, pNewSec; 
		RECT rc = new RECT();
		int	iIndex;
		boolean bRaiseDockFrame = true;
		boolean bNotInEmptySec = false;

		btDockStyle = pfloatdockbar.m_btCurDockStyle;
		// First docking of this window: its leaf block is created non-empty and bound to the
		// window before the section is built around it.
		if (pfloatdockbar.m_pCurBlock==null) {
			// if the mini frame docks the first time,
			// then create a new section in the specific position
			pfloatdockbar.m_pCurBlock = new CDockBlock();
			
			pfloatdockbar.m_pCurBlock.bempty=false; // of course
			pfloatdockbar.m_pCurBlock.pfloatdockbar=pfloatdockbar;
			pNewSec=pfloatdockbar.createSection(this);
			if (ppDockSection!=null){
				ppDockSection[0]=pNewSec;
			}
			
			// A requested index means insertion among existing sections: the new section inherits
			// the neighbours of the section before it, or has none at index 0.
			if (pfloatdockbar.m_btCurSecIndex != -1)	{
				// if a specific position is requested, fill the Left port,
				// right end port and put it in the sections
				bNotInEmptySec = true;
				// find out the two ports 
				if (pfloatdockbar.m_btCurSecIndex > 0) {
					// The neighbour pointers are shared with the previous section because the new
					// one sits directly inside it along the same perpendicular span.
					pTmpSec = (DOCKSECTION)m_ppDockStacks[btDockStyle].m_DockSection.m_ppPtr[pfloatdockbar.m_btCurSecIndex - 1];
					pNewSec.m_pLTSection = pTmpSec.m_pLTSection;
					pNewSec.m_pRBSection = pTmpSec.m_pRBSection;
				}else {
					pNewSec.m_pLTSection = null;
					pNewSec.m_pRBSection = null;
				}
			}else {
				// Appending: the neighbours are the outermost-so-far sections of the two
				// perpendicular stacks, and the index becomes the current count.
				if (btDockStyle == LEFT_MOVE || btDockStyle == RIGHT_MOVE){
					pNewSec.m_pLTSection = GetLastSection((byte)TOP_LIMIT);
					pNewSec.m_pRBSection =	GetLastSection((byte)BOTTOM_LIMIT);
				}
				else{
					pNewSec.m_pLTSection = GetLastSection((byte)LEFT_LIMIT);
					pNewSec.m_pRBSection =	GetLastSection((byte)RIGHT_LIMIT);
				}
				// The cast to byte wraps for counts above 127, e.g. 128 becomes -128.
				pfloatdockbar.m_btCurSecIndex = (byte)(m_ppDockStacks[btDockStyle].m_DockSection.GetCount());
		   }
		   pNewSec.m_pDockState = pfloatdockbar.m_pCurBlock;
		   pNewSec.createSliderWnd(this, pfloatdockbar.m_btCurDockStyle);
		   SetRectEmpty(rc);

		   // Insertion shifts every later section by one, so each of their windows is told its new
		   // index through SetSecIndex.
		   m_ppDockStacks[btDockStyle].m_DockSection.AddAt(pNewSec, pfloatdockbar.m_btCurSecIndex);
		   // starting after the inserted section, renumber the sections
		   for (iIndex=pfloatdockbar.m_btCurSecIndex + 1; 
				iIndex<m_ppDockStacks[btDockStyle].m_DockSection.GetCount(); iIndex++)
			   SetSecIndex(((DOCKSECTION)m_ppDockStacks[btDockStyle].m_DockSection.m_ppPtr[iIndex]).m_pDockState, 
				   iIndex);
	   }
	   else	{
		   // The window already has a block, so its section exists at m_btCurSecIndex.
		   pNewSec=(DOCKSECTION)(m_ppDockStacks[btDockStyle].m_DockSection.m_ppPtr[pfloatdockbar.m_btCurSecIndex]);
		   // A section whose blocks are all empty has no visible layout, so it gets a slider again
		   // and is laid out like a new section; otherwise the window is only added into the
		   // block.
		   if (pNewSec.CheckIfAllEmpty())
		   {
			   pNewSec.createSliderWnd(this, pfloatdockbar.m_btCurDockStyle);
			   SetRectEmpty(rc);
		  }
		  else
		  {
			  bRaiseDockFrame = false;
		  }
		  // set Parent recursively
		  pfloatdockbar.m_pCurBlock.bempty = false;
		  // Must follow clearing bempty on the leaf, since UpdateParent walks upward only from a
		  // non-empty block.
		  UpdateParent(pfloatdockbar.m_pCurBlock);
		  if (!bRaiseDockFrame) {
			  // just add the bar to the block
			  iIndex=0;
			  pNewSec.AddFDToBlock(this,pfloatdockbar);
		  }
	   }
	   // After an insertion, perpendicular sections that bordered the previous section now border
	   // the new, more inner one. Top and left sections are the LT neighbour of the perpendicular
	   // stacks, bottom and right sections the RB neighbour.
	   if (bNotInEmptySec) {
		  if (btDockStyle == BOTTOM_MOVE)	{
			  ChangeNeibor((byte)LEFT_LIMIT, pNewSec, pTmpSec, false);
			  ChangeNeibor((byte)RIGHT_LIMIT, pNewSec, pTmpSec, false);
		  }else if (btDockStyle == TOP_MOVE)
		  {
			  ChangeNeibor((byte)LEFT_LIMIT, pNewSec, pTmpSec, true);
			  ChangeNeibor((byte)RIGHT_LIMIT, pNewSec, pTmpSec, true);
		  }else if (btDockStyle == LEFT_MOVE)
		  {
			  ChangeNeibor((byte)TOP_LIMIT, pNewSec, pTmpSec, true);
			  ChangeNeibor((byte)BOTTOM_LIMIT, pNewSec, pTmpSec, true);
		  }else
		  {
			  ChangeNeibor((byte)TOP_LIMIT, pNewSec, pTmpSec, false);
			  ChangeNeibor((byte)BOTTOM_LIMIT, pNewSec, pTmpSec, false);
		  }
	   }
	   // Layout of a section that became visible: size it, fit it into the free space, then place
	   // it.
	   if (bRaiseDockFrame)
	   {
		   // caculate position
		   int iSecDis, iStackDis, iTmpHW, iEndPort;
		   int iSliderHW, iAdjacentStyle;
		   DOCKSECTION pPrev = null;
		   int iMoveBlockHW, iLimit, iSecWidth, iSecHeight;

		   // Slider thickness, added to the section's own thickness everywhere the stack's extent
		   // is measured.
		   iSliderHW = pNewSec.getWH();
		   RECT rcSliderWnd = new RECT();

		   rc.top = 0;
		   rc.left = 0;
		   rc.right = pfloatdockbar.m_sizeNewDock.cx;
		   rc.bottom = pfloatdockbar.m_sizeNewDock.cy;	
			// First layout since construction: the left-over area starts as the whole content
			// rectangle, and the client size is recorded for onSizeChanged.
			if (m_rcLeftOver.right == -4000 && m_rcLeftOver.left == -4000)	{
				GetContentRect(m_rcLeftOver);
				m_iCliWidth = m_rcLeftOver.right - m_rcLeftOver.left;
				m_iCliHeight = m_rcLeftOver.bottom - m_rcLeftOver.top;
			}
			int []p1=new int[1];
			int []p2=new int[1];
			// Ensures the left-over area can hold the section plus its slider. Example: left-over
			// width 300, requested width 320, slider 5 gives -25; a window that allows generic
			// docking is trimmed to 295, making it 0; if it still falls short, the remaining
			// deficit is squeezed out of the other sections.
			if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE || pfloatdockbar.m_btCurDockStyle == RIGHT_MOVE)	{
				int iAvailable = m_rcLeftOver.right - m_rcLeftOver.left - (rc.right + pNewSec.getWH());
			   // left over region can't hold the control
			   // try to resize the control
				if (iAvailable < 0)	{
					if (pfloatdockbar.CanDockGeneric())	{
						// Never goes below zero, even when the deficit exceeds the requested size.
						int iNewHW = iAvailable + rc.right;
						if (iNewHW < 0)
							iNewHW = 0;
						rc.right = iNewHW;
						iAvailable = m_rcLeftOver.right - m_rcLeftOver.left - (rc.right + pNewSec.getWH());
					}
					// Squeeze takes the negative deficit, thins the left stack first and then the
					// right one.
					if (iAvailable < 0)
						Squeeze((byte)LEFT_MOVE, iAvailable, p1, p2);
				}
			}else
			{
				int iAvailable = m_rcLeftOver.bottom - m_rcLeftOver.top - (rc.bottom + pNewSec.getWH());
			   // left over region can't hold the control
				// try to resize the control
				if (iAvailable < 0)	{
					if (pfloatdockbar.CanDockGeneric())	{
						int iNewHW = iAvailable + rc.bottom;
						if (iNewHW < 0)
							iNewHW = 0;
						rc.bottom = iNewHW;
						iAvailable = m_rcLeftOver.bottom - m_rcLeftOver.top - (rc.bottom + pNewSec.getWH());
					}
					if (iAvailable < 0){
						Squeeze((byte)TOP_MOVE, iAvailable, p1, p2);
					}
				}
			}

		   // Placement is computed in content-pane coordinates.
		   RECT rcFrm = new RECT();
		   GetContentRect(rcFrm);

		   // -------------- Section process

		 	if (pfloatdockbar.m_btCurSecIndex - 1 >= 0)
				pPrev = (DOCKSECTION)m_ppDockStacks[pfloatdockbar.m_btCurDockStyle].m_DockSection.m_ppPtr[pfloatdockbar.m_btCurSecIndex - 1];
		   // Distance from the frame edge to this section: foreign width plus every visible
		   // section up to and including the one before it.
		   iStackDis = GetStackDisplayHW(pfloatdockbar.m_btCurDockStyle, pPrev);

		   if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE || pfloatdockbar.m_btCurDockStyle == RIGHT_MOVE)
			  iAdjacentStyle = TOP_LIMIT;
		   else
			  iAdjacentStyle = LEFT_LIMIT;
		   // The perpendicular neighbours bound the section's span: iSecDis measures up to its LT
		   // neighbour, iTmpHW up to its RB neighbour.
		   iSecDis = GetStackDisplayHW((byte)iAdjacentStyle, pNewSec.m_pLTSection);

		   iTmpHW = GetStackDisplayHW((byte)(iAdjacentStyle+2), pNewSec.m_pRBSection);
		  
		   // Left/right example: content 800x600, top stack 40 deep up to the LT neighbour, bottom
		   // stack 30, left dock at distance 0 with width 200 and slider 5 gives a section rect
		   // (0,40,200,570) and a slider (200,40,205,570).
		   if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE || pfloatdockbar.m_btCurDockStyle == RIGHT_MOVE){
				iLimit = rcFrm.top + iSecDis;
				iEndPort = rcFrm.bottom - iTmpHW;
				iSecHeight = iEndPort - iLimit;
				rc.top = iLimit;
				rcSliderWnd.top = iLimit;
				rcSliderWnd.bottom = rcSliderWnd.top + iSecHeight;
				iSecWidth = GetRectWidth(rc);
				iMoveBlockHW = iSecWidth + iSliderHW;
				// Left sections grow inward from the left edge with the slider on their inner
				// side; right sections mirror this with the slider on their left.
				if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE)	   {
					rc.left = iStackDis;
					rcSliderWnd.left = iStackDis + iSecWidth;
				}
				else	{
					// Right side: the section ends iStackDis pixels from the content right, and
					// its slider sits just left of it.
					rc.left = rcFrm.right - iStackDis - iSecWidth;
					rcSliderWnd.left = rcFrm.right - iStackDis - iSecWidth - iSliderHW;
				}
				rcSliderWnd.right = rcSliderWnd.left + iSliderHW;
			}else {
				iLimit = rcFrm.left + iSecDis;
				iEndPort = rcFrm.right - iTmpHW;
				iSecWidth = iEndPort - iLimit;
				iSecHeight = GetRectHeight(rc);
				rc.left = iLimit;
				rcSliderWnd.left = iLimit;
				rcSliderWnd.right = rcSliderWnd.left + iSecWidth;
				iMoveBlockHW = iSecHeight + iSliderHW;
				if (pfloatdockbar.m_btCurDockStyle == TOP_MOVE){
					rc.top = iStackDis;
					rcSliderWnd.top = iStackDis + iSecHeight;
				}else {
					rc.top = rcFrm.bottom - iStackDis - iSecHeight;
					rcSliderWnd.top = rcFrm.bottom - iStackDis - iSecHeight - iSliderHW;
				}
				rcSliderWnd.bottom = rcSliderWnd.top + iSliderHW;
			}
			// Width and height are fixed here, so rc becomes the final section rectangle.
			rc.right = rc.left + iSecWidth;
			rc.bottom = rc.top + iSecHeight;
			// The window is placed before m_rc is updated; GetStackDisplayHW reads m_rc, so it
			// must hold the final rectangle before later sections are measured.
			pNewSec.refreshDockWindow(pfloatdockbar, rc);
			pNewSec.m_rc.Copy(rc);

			// adjust SliderSection
			RefreshWindow(pNewSec.m_pSliderWnd, rcSliderWnd, flag);
			// Visible from now on, so display-width sums and stack limits include it; later
			// sections then move inward by its thickness plus slider.
			pNewSec.m_bVisible = true;

			// move the sections after pDockWindow.m_btCurSecIndex
			MoveSectionsInStack(pfloatdockbar.m_btCurDockStyle, 
				pfloatdockbar.m_btCurSecIndex + 1, iMoveBlockHW, flag);

			// bigger than left over region, shrink others
			if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE || 
				pfloatdockbar.m_btCurDockStyle == RIGHT_MOVE){
				iAdjacentStyle = TOP_LIMIT;
			}else {
				iAdjacentStyle = LEFT_LIMIT;
			}

			// Perpendicular sections are refitted to the span between the new section's
			// neighbours.
			ShrinkSecs((byte)iAdjacentStyle, iLimit, iEndPort, flag);
			ShrinkSecs((byte)(iAdjacentStyle+2), iLimit, iEndPort, flag);
			
			// The left-over area is recomputed last, after all sections are in place.
			AdjustLeftOver(flag);
		}
	}
	
	/**
	 * Depth-first search of a block tree for the block titled szTitle; szTitle must not be null.
	 * The first child subtree is searched first, then the second child; a block's own title is
	 * compared only when it has no second child.
	 */
	CDockBlock FindBlock(String szTitle, CDockBlock pfdb){
		CDockBlock pTmpdb=null;
		
		// Recursion ends at blocks without children, so the depth is bounded by the tree height.
		if (pfdb.pfchild!=null)
			pTmpdb= FindBlock(szTitle, pfdb.pfchild);
		
		// A hit in the first child ends the search.
		if (pTmpdb!=null){
			
		}else
		if (pfdb.pschild!=null){
			pTmpdb= FindBlock(szTitle, pfdb.pschild);
			
		}else
		if (pfdb.sztitle!=null && 
				(szTitle.compareTo(pfdb.sztitle))==0){ 
			pTmpdb= pfdb;
		}
		
		return pTmpdb;
	}
	
	/**
	 * Finds a docked block titled szTitle whose section has the id iPredictSecID. Stacks are
	 * scanned in index order and sections front to back; on a hit the stack and section index are
	 * written to the out arrays, and null is returned when nothing matches.
	 */
	CDockBlock FindWindowPosition(int iPredictSecID, String szTitle,
		int []pbtDockStyle, int []pbtSecIndex){
		DOCKSTACK pStack;
	    DOCKSECTION pSec;
		int iStack, iSec, iTotal;
		CDockBlock pdb = null;

	    // A title match in a section with a different id does not stop the scan.
	    for (iStack = 0; iStack < 4 ; iStack++)	{
	        pStack = m_ppDockStacks[iStack];
	        
	        iTotal = pStack.m_DockSection.GetCount();
	        for (iSec = 0 ;iSec < iTotal ; iSec++)	{
	            pSec = (DOCKSECTION)pStack.m_DockSection.m_ppPtr[iSec];
				
	            pdb = FindBlock(szTitle, pSec.m_pDockState);
	            if (pdb==null)
	            	continue;
	            else
				if (pSec.m_iSecID != iPredictSecID)
	            	continue;
	            else{
					pbtDockStyle[0]=iStack;
					pbtSecIndex[0]=iSec;
					return pdb;
	            }
	        }
	    }
		return null;
	}
	
	/**
	 * Returns this frame when CanDock yields a side from 0 to 3, and null otherwise; the raw
	 * result is always stored in pbtDockStyle[0].
	 */
	protected CBaseFrame FrameCanDock(DockFloatWindow pfloatdockbar,Point startPort, byte[] pbtDockStyle,
		SIZE szNew)	{
		pbtDockStyle[0]= CanDock(pfloatdockbar, startPort, szNew);		
		
		// Anything outside 0 to 3 leaves the window floating.
		if (pbtDockStyle[0] > 3 || pbtDockStyle[0] == -1)
	   // floating control bar, no need to dock
			return null;
		
		return this;
	}
	
	/**
	 * Bounds of c in its parent's coordinates, through getLocation and its size.
	 */
	protected static void GetClientRect(Component c,RECT rc){
		Point ptTopLeft = c.getLocation();
		rc.left = (int)ptTopLeft.getX();
		rc.top = (int)ptTopLeft.getY();
		rc.right = rc.left+c.getWidth();
		rc.bottom = rc.top+c.getHeight();
	}

	/**
	 * Bounds of the content pane in m_Component's coordinates.
	 */
	protected void GetContentRect(RECT  rect)
	{
		// Validating once forces a layout, so the content pane has its real size before it is
		// first measured.
		if (!m_bValidated)
		{
			m_Component.validate();
			m_bValidated = true;
		}
		
		GetClientRect(m_ContentPane, rect);
	}

	/**
	 * Writes the visible foreign thickness per side into iHWs: preferred height for top and bottom
	 * (indexes 1 and 3), preferred width for left and right, 0 for absent or hidden components.
	 */
	protected void GetForeignHW(int []iHWs, boolean bCheckVisible){
		int iHW, i;
		Dimension s1;
		
		for (i=0;i<4;i++)
		{
			iHWs[i]=0;
			if (m_ForeignCom[i]==null || !m_ForeignCom[i].isVisible())
				continue;
			s1=m_ForeignCom[i].getPreferredSize();
			// Top and bottom components stack vertically, so their height is the thickness; left
			// and right ones use their width.
			iHW = i==1 || i==3? s1.height : s1.width;
			iHWs[i] = iHW;
		}
		
	}

	/**
	 * Outermost-so-far section of a stack, i.e. the last in its array, or null for an empty stack.
	 */
	protected DOCKSECTION GetLastSection(byte where){
		int inum = m_ppDockStacks[where].m_DockSection.GetCount();
		if (inum==0)
			return null;
		else
			return (DOCKSECTION)m_ppDockStacks[where].m_DockSection.m_ppPtr[inum-1];
	}

	/**
	 * May be negative for an inverted rectangle; no clamping.
	 */
	protected static int GetRectHeight(RECT rt){
		return rt.bottom - rt.top;
	}
	
	protected static int GetRectWidth(RECT rt){
		return rt.right - rt.left;
	}
	
	/**
	 * Position of pSection within the stack, found by identity; -1 if it is not there.
	 */
	protected int GetSecIndex(int btDockStyle, DOCKSECTION pSection){
		int i, iCount;
		DOCKSECTION pSec;	

		iCount = m_ppDockStacks[btDockStyle].m_DockSection.GetCount();

		for (i = 0; i < iCount ; i++)	  {
			pSec = (DOCKSECTION)m_ppDockStacks[btDockStyle].m_DockSection.m_ppPtr[i];
			if (pSec == pSection)
				return i;
		}
		return -1;
	}
	
	/**
	 * Sum of section thickness plus slider for visible sections with indexes from iStartIndex up
	 * to iEnd excluded; foreign widths are not included.
	 */
	protected int GetStackDisplayHW(byte btStack, int iStartIndex, int iEnd){
		int iDisHW = 0; 
		int i, iCount;
		DOCKSECTION pSec;

		iCount = m_ppDockStacks[btStack].m_DockSection.GetCount();
	
		// -1, or any value past the end, means up to the last section.
		if (iEnd==-1 || iEnd>iCount)
			iEnd = iCount;
	
		for (i=iStartIndex; i<iEnd; i++)
		{   
			pSec = (DOCKSECTION)m_ppDockStacks[btStack].m_DockSection.m_ppPtr[i];
			if (pSec.m_bVisible)
		  {
			// Caculate displayed HW of this section
			int iHW = 0;

			if (btStack == LEFT_MOVE || btStack == RIGHT_MOVE)
				iHW = GetRectWidth(pSec.m_rc); 
			else
				iHW = GetRectHeight(pSec.m_rc); 
			
			// Example: two visible left sections 100 and 150 wide with 5-pixel sliders give 260.
			iDisHW = iDisHW + iHW + pSec.getWH();
		  }
			
		}
		
		return iDisHW;
	}

	/**
	 * Distance from the frame edge through pEndSec inclusive: foreign width plus thickness and
	 * slider of each visible section up to it. Example: foreign 20, sections 100 and 150, slider
	 * 5, ending at the second gives 280. A null pEndSec yields the foreign width alone; a section
	 * not in the stack yields the whole stack.
	 */
	protected int GetStackDisplayHW(byte btStack, DOCKSECTION pEndSec){
		int iDisHW = m_iForeignWndHW[btStack];
		int iHW = 0; 
		int i, iCount;
		DOCKSECTION pSec;

		// With no end section only the foreign band lies between the edge and the caller.
		if (pEndSec==null)
			return iDisHW;

		iCount = m_ppDockStacks[btStack].m_DockSection.GetCount();

		// Hidden sections before pEndSec add nothing but do not stop the scan.
		for (i=0; i<iCount; i++)
		{   
			pSec = (DOCKSECTION)m_ppDockStacks[btStack].m_DockSection.m_ppPtr[i];
			if (pSec.m_bVisible)
			{
				iHW = 0;
				// Caculate displayed HW of this section
				if (btStack == LEFT_MOVE || btStack == RIGHT_MOVE)
					iHW = GetRectWidth(pSec.m_rc); 
				else
					iHW = GetRectHeight(pSec.m_rc); 
				
				iDisHW = iDisHW + iHW + pSec.m_pSliderWnd.getWH();
			}	
			// The check comes after the sum, so pEndSec itself is counted.
			if (pSec == pEndSec)
				break;
		}
		return iDisHW;
	}

	/**
	 * Inner boundary of stack btCheckType, taken from its sliders; btStack chooses which slider
	 * edge is read and supplies a default. Without visible sections the default is the opposite
	 * frame edge inset by that side's foreign width, e.g. btStack RIGHT_MOVE gives the content
	 * left plus the left foreign width.
	 */
	protected int GetStackLimit(byte btCheckType, byte btStack){
		DOCKSECTION pSec;
		RECT rcFrame = new RECT(), rcTable = new RECT();
		int iNewPos;

		GetContentRect(rcFrame);

		// Default when the checked stack has no visible section.
		if (btStack == LEFT_MOVE)
			iNewPos = rcFrame.right - m_iForeignWndHW[RIGHT_MOVE];
		else
		if (btStack == RIGHT_MOVE)
			iNewPos = rcFrame.left + m_iForeignWndHW[LEFT_MOVE];
		else
		if (btStack == TOP_MOVE)
			iNewPos = rcFrame.bottom - m_iForeignWndHW[BOTTOM_MOVE];
		else
			iNewPos = rcFrame.top + m_iForeignWndHW[TOP_MOVE];

		// caculate power boundry 
		int i, iSecCount;
		
		iSecCount = m_ppDockStacks[btCheckType].m_DockSection.GetCount();
		// Each visible section overwrites the result, so the last visible section in the array,
		// the innermost one, decides.
		for (i=0; i<iSecCount; i++)	{
			pSec = (DOCKSECTION)m_ppDockStacks[btCheckType].m_DockSection.m_ppPtr[i];
			if (pSec.m_bVisible)	{
				GetClientRect(pSec.m_pSliderWnd, rcTable);
				if (btStack == LEFT_MOVE)	{
					iNewPos = rcTable.left;
				}
				else if (btStack == RIGHT_MOVE)	{
					iNewPos = rcTable.right;
				}
				else if (btStack == TOP_MOVE)	{
					iNewPos = rcTable.top;
				}
				else	{
					iNewPos = rcTable.bottom;
				}
			}
		}
		return iNewPos;
	}
	
	/**
	 * Screen bounds of c; it must be showing for getLocationOnScreen.
	 */
	protected static void GetWindowRect(Component c,RECT rc){
		 Point ptTopLeft = c.getLocationOnScreen();
		 rc.left = (int)ptTopLeft.getX();
		 rc.top = (int)ptTopLeft.getY();
		 rc.right = rc.left+c.getWidth();
		 rc.bottom = rc.top+c.getHeight();
	}
	
	/**
	 * Calls Inactivate on every registered floating window except pActive; a null pActive
	 * inactivates all.
	 */
	protected void InactivateDocked(DockFloatWindow pActive)
	  {
		int i, iCount;
		DockFloatWindow pWnd;

		if (DockFloatWindow.m_pArrayPtr == null)
			return;

		iCount = DockFloatWindow.m_pArrayPtr.GetCount();
		for (i = 0; i < iCount ; i++)  {
			pWnd = (DockFloatWindow)DockFloatWindow.m_pArrayPtr.m_ppPtr[i];
			// The pActive!=null test is redundant after the first operand but does not change the
			// result.
			if (pActive == null || (pActive!=null && pActive!=pWnd))
				pWnd.Inactivate();
			
		}
	  }
	
	/**
	 * Shifts every non-empty leaf window and every inner slider of a block tree by iHW pixels. Top
	 * and left docking add iHW, bottom and right docking subtract it; leaves follow their own
	 * window's dock style, inner sliders follow btStyle.
	 */
	protected void MoveBlock(CDockBlock pBlock, int iHW, byte btStyle, int iFlag){
		RECT rc = new RECT(), rcLast = new RECT();
		Point startPort = new Point();

		// Leaf block: an empty leaf has no window to move.
		if (pBlock.pfchild == null && pBlock.pschild == null)
		{   
			if (!pBlock.bempty)	{
				GetClientRect(pBlock.pfloatdockbar,rc);
				
				startPort.x = rc.left;
				startPort.y = rc.top;

				// Top and bottom docking move along y; left and right docking move along x.
				if (pBlock.pfloatdockbar.m_btCurDockStyle != LEFT_MOVE && pBlock.pfloatdockbar.m_btCurDockStyle != RIGHT_MOVE){
					startPort.x = rc.left;
					if (pBlock.pfloatdockbar.m_btCurDockStyle == TOP_MOVE)
						startPort.y = rc.top + iHW;
					else
						startPort.y = rc.top - iHW;
				}else{
					if (pBlock.pfloatdockbar.m_btCurDockStyle == LEFT_MOVE)
						startPort.x = rc.left + iHW;
					else
						startPort.x = rc.left - iHW;
				}
				rcLast.left = startPort.x;
				rcLast.top = startPort.y;

				rcLast.right = startPort.x + GetRectWidth(rc);
				rcLast.bottom = startPort.y + GetRectHeight(rc);
				
				pBlock.pfloatdockbar.SetWindowPos(rcLast);
			}
			return;
		}
		
		if (pBlock.pfchild!=null)
			MoveBlock(pBlock.pfchild, iHW, btStyle, iFlag);
		
		if (pBlock.pschild!=null)
			MoveBlock(pBlock.pschild, iHW, btStyle, iFlag);

		// An inner slider exists visually only between two non-empty children, so only then is it
		// moved.
		if (pBlock.pfchild!=null && pBlock.pschild!=null &&
			!pBlock.pfchild.bempty && !pBlock.pschild.bempty)
		{
		   // move the minisliderwnd
			GetClientRect(pBlock.pminsliderwnd,rc);

			startPort.x = rc.left;
			startPort.y = rc.top;

			if (btStyle != LEFT_MOVE && btStyle != RIGHT_MOVE)	{
				startPort.x = rc.left;
				if (btStyle == TOP_MOVE)
					startPort.y = rc.top + iHW;
				else
					startPort.y = rc.top - iHW;
			}else {
				if (btStyle == LEFT_MOVE)
					startPort.x = rc.left + iHW;
				else
					startPort.x = rc.left - iHW;
			}

			rcLast.left = startPort.x;
			rcLast.top = startPort.y;

			rcLast.right = startPort.x + GetRectWidth(rc);
			rcLast.bottom = startPort.y + GetRectHeight(rc);

			RefreshWindow(pBlock.pminsliderwnd, rcLast, iFlag);
		}
	}
	
	/**
	 * Calls Move on every section from index iStart to the end of the stack; the sections before
	 * iStart stay put.
	 */
	protected void MoveSectionsInStack(byte btStack, int iStart, int iMove, int iFlag){
		int i, iCount;
	    DOCKSECTION pSec;

		iCount = m_ppDockStacks[btStack].m_DockSection.GetCount();
		for (i = iStart; i < iCount ; i++)
	    {
		    pSec = (DOCKSECTION)(m_ppDockStacks[btStack].m_DockSection.m_ppPtr[i]);
			pSec.Move(this, btStack, iStart, iMove, iFlag);
	    }		
	}

	/**
	 * Detaches a window's block from its section and, when the section reports it was removed,
	 * takes the section out of the stack, renumbers later sections and repoints perpendicular
	 * neighbours. The window loses its block in every case.
	 */
	protected void PermRemove(DockFloatWindow pfloatdockbar){
		DOCKSECTION pRemoveSec;
	 	boolean	bRemoved;
		int i, iCount;
		DOCKSTACK pStack;
		byte btSecIndex;
		DOCKSECTION pPreviousOfRemovedSec;
		btSecIndex = pfloatdockbar.m_btCurSecIndex;
		pStack = m_ppDockStacks[pfloatdockbar.m_btCurDockStyle];
		// The current index must still be valid, so this precedes any renumbering.
		pRemoveSec = (DOCKSECTION)(pStack.m_DockSection.m_ppPtr[pfloatdockbar.m_btCurSecIndex]);

		// Remove the section from the array, seperate parent relationships
		// and maintain section index order
		bRemoved = pRemoveSec.PermRemove(pfloatdockbar.m_pCurBlock);
		// Cleared even if the section survives, so the next docking of this window creates a fresh
		// block.
		pfloatdockbar.m_pCurBlock = null;
		if (!bRemoved)
			return;

		// A pending target later in the same stack moves down by one, since removal shifts later
		// indexes. Example: current 1, tentative 3 becomes 2.
		if (pfloatdockbar.m_btCurDockStyle == pfloatdockbar.m_btTmpDockStyle &&
			pfloatdockbar.m_btCurSecIndex<pfloatdockbar.m_btTmpSecIndex &&
			pfloatdockbar.m_btTmpSecIndex!=(byte)-1 )
			pfloatdockbar.m_btTmpSecIndex -= 1;
			
		// RemoveAt shifts the later sections down, which the following loop reflects in each
		// window's index.
		m_ppDockStacks[pfloatdockbar.m_btCurDockStyle].m_DockSection.RemoveAt(pfloatdockbar.m_btCurSecIndex);

		iCount = m_ppDockStacks[pfloatdockbar.m_btCurDockStyle].m_DockSection.GetCount();
		// Starting at the removed index, since that slot now holds the former next section.
		for (i = pfloatdockbar.m_btCurSecIndex; i < iCount; i++)
	   {
		  pStack = m_ppDockStacks[pfloatdockbar.m_btCurDockStyle];
		   SetSecIndex(((DOCKSECTION)(pStack.m_DockSection.m_ppPtr[i])).m_pDockState, i);
	   }

		// The section before the removed one replaces it as neighbour; at index 0 there is none,
		// so neighbours become null.
		if (btSecIndex == 0)
			pPreviousOfRemovedSec = null;
		else
			pPreviousOfRemovedSec = (DOCKSECTION)(m_ppDockStacks[
				pfloatdockbar.m_btCurDockStyle].m_DockSection.m_ppPtr[btSecIndex - 1]); // prev
		  
		// Only the perpendicular stacks point at sections of this stack as neighbours.
		if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE || pfloatdockbar.m_btCurDockStyle == RIGHT_MOVE)
	   {
		   //need to remove all local relative, including top and bottom
		  RemoveNeiSec((byte)TOP_MOVE, pRemoveSec, pPreviousOfRemovedSec);
		  RemoveNeiSec((byte)BOTTOM_MOVE, pRemoveSec, pPreviousOfRemovedSec);
	   }else
	   {
		   //need to remove all local relative, including left and right
		  RemoveNeiSec((byte)LEFT_MOVE, pRemoveSec, pPreviousOfRemovedSec);
		  RemoveNeiSec((byte)RIGHT_MOVE, pRemoveSec, pPreviousOfRemovedSec);
		}
	}

	/**
	 * Strict test: points on any edge are outside.
	 */
	protected static boolean PtInRect(RECT rc,Point p){
		if ((int)p.getX()>rc.left && (int)p.getX()<rc.right &&
			(int)p.getY()>rc.top && (int)p.getY()<rc.bottom)
			return true;
		return false;
	}

	/**
	 * Shifts all four edges by c's screen origin; c must be showing.
	 */
	protected static void RectClientToScreen(Component c,RECT rc){
		
		Point ptTopLeft = c.getLocationOnScreen();
		
		rc.left += ptTopLeft.x;
		rc.right += ptTopLeft.x;
		rc.top += ptTopLeft.y;
		rc.bottom += ptTopLeft.y;
		
	}

	protected static void RectScreenToClient(int parent, RECT rc){
	}

	/**
	 * Moves and sizes c to rect, then validates it; flag is not consulted.
	 */
	protected static void RefreshWindow(Component c,RECT rect, int flag){
		SetWindowPos(c,null, rect.left, rect.top, GetRectWidth(rect), GetRectHeight(rect),SWP_NOACTIVATE);
	}

	/**
	 * Reacts to changed foreign component thickness: shifts the sections of each changed side by
	 * the change, refits the perpendicular stacks over the full range and squeezes when the growth
	 * exceeds the left-over space. Nothing happens when no side changed.
	 */
	protected void Relayout()	{
		//layout the left over window
		int i, iForeignWndHW[]= new int[4], iExtendHW;
		int iTmpDis, iStartIndex;
		int iFlag=0;
		int []p1 = new int[1];
		int []p2 = new int[1];
		
		// Fresh thickness of the visible foreign components, compared against the cached
		// m_iForeignWndHW.
		GetForeignHW(iForeignWndHW, true);
		if (iForeignWndHW[TOP_MOVE] - m_iForeignWndHW[TOP_MOVE] != 0 || 
			iForeignWndHW[LEFT_MOVE] - m_iForeignWndHW[LEFT_MOVE] != 0 || 
			iForeignWndHW[RIGHT_MOVE] - m_iForeignWndHW[RIGHT_MOVE] != 0 || 
			iForeignWndHW[BOTTOM_MOVE] - m_iForeignWndHW[BOTTOM_MOVE] != 0 )
		{
			// First the top and bottom sides (indexes 1 and 3), whose change affects the vertical
			// space.
			for (i = TOP_MOVE; i < BOTTOM_MOVE + 1; i+=2)
			{
				if (iForeignWndHW[i] - m_iForeignWndHW[i] != 0)
				{
					// Positive when the foreign component grew, so the stack's sections move
					// inward by that amount.
					iTmpDis = iForeignWndHW[i] - m_iForeignWndHW[i];
					iExtendHW = iTmpDis;
					  // Growth beyond the left-over height must be squeezed out. Example: top band
					  // grows from 0 to 30 with left-over height 20, so 10 pixels are squeezed.
					  iTmpDis -= (m_rcLeftOver.bottom - m_rcLeftOver.top);
				  
					m_iForeignWndHW[i] = iForeignWndHW[i];
					iStartIndex = 0;
					MoveSectionsInStack((byte)i, iStartIndex, iExtendHW, iFlag);

					// -32767 and 0x7fff (32767) act as an unbounded span, so every left and right
					// section is refitted.
					ShrinkSecs((byte)LEFT_MOVE, -32767, 0x7fff, iFlag);
					ShrinkSecs((byte)RIGHT_MOVE, -32767, 0x7fff, iFlag);
				  
					// Squeeze takes a negative amount to thin sections.
					if (iTmpDis > 0){
						Squeeze((byte)TOP_MOVE, -iTmpDis, p1, p2);
					}
				}
			}
			// Then left and right (indexes 0 and 2); the loop ends before 3.
			for (i = LEFT_MOVE; i <BOTTOM_MOVE; i+=2)
			{
				if (iForeignWndHW[i] - m_iForeignWndHW[i] != 0)
				{
					iTmpDis = iForeignWndHW[i] - m_iForeignWndHW[i];
					iExtendHW = iTmpDis;
					iTmpDis -= (m_rcLeftOver.right - m_rcLeftOver.left);
				  
				  m_iForeignWndHW[i] = iForeignWndHW[i];
				  iStartIndex = 0;
				  MoveSectionsInStack((byte)i, iStartIndex, iExtendHW, iFlag);

				  ShrinkSecs((byte)TOP_MOVE, -32767, 0x7fff, iFlag);
				  ShrinkSecs((byte)BOTTOM_MOVE, -32767, 0x7fff, iFlag);

				  if (iTmpDis > 0)
				  {
					  Squeeze((byte)LEFT_MOVE, -iTmpDis, p1, p2);
				  }
				}
			}
			// The left-over area is recomputed once after both passes, then the content pane
			// repainted.
			AdjustLeftOver(iFlag);
			m_ContentPane.repaint();
		}
	}
	
	/**
	 * Undocks a window from this frame. In a single-pane frame the host window is hidden and
	 * disposed. Otherwise the window's block is emptied; if that frees a non-empty rectangle, its
	 * slider is removed, later sections close the gap and the perpendicular stacks are refitted.
	 * Finally the window is permanently removed when prevFrame is this frame, or else detached
	 * from its dock site.
	 */
	protected void RemoveDockBar(DockFloatWindow pfloatdockbar,CBaseFrame prevFrame){
		DOCKSTACK pStack;
		DOCKSECTION pSec;
		boolean	bRemoved;
		int	iExtendHW;
		int iFlag = 0;
		int iStart;
		
		// Single pane: the window is handed back to prevFrame when one is given, and the hosting
		// JWindow is discarded.
		if (!m_bDockMany)
	   {
		   // single pane, must be removed from screen
			pfloatdockbar.m_bFloating = false;

			if (prevFrame!=null)
				pfloatdockbar.AddToParent(prevFrame);

		   m_Component.setVisible(false);
		   (((JWindow)m_Component)).dispose();
		   pfloatdockbar.m_pCurDockFrame = null;			
			return;
		}

		// Nothing docked on that side, so there is nothing to remove.
		if (m_ppDockStacks[pfloatdockbar.m_btCurDockStyle].m_DockSection.GetCount() < 1)
			return; 
			
		pStack = m_ppDockStacks[pfloatdockbar.m_btCurDockStyle];
		pSec = (DOCKSECTION)(pStack.m_DockSection.m_ppPtr[pfloatdockbar.m_btCurSecIndex]);
		// An already empty block has been removed before.
		if (pfloatdockbar.m_pCurBlock.bempty)
			return;

		// store the smallest block
		RECT rcRemoved = new RECT();
		// The freed rectangle is captured before the block is emptied and rebalanced.
		pSec.GetRemoveRect(pfloatdockbar, rcRemoved);
		
		pfloatdockbar.m_pCurBlock.bempty = true;
		// then reassign the whole block size
		bRemoved = pSec.AdjustBlock(this,pfloatdockbar.m_pCurBlock, rcRemoved);
		// AdjustBlock reports whether the block was taken out; a zero-sized freed rectangle needs
		// no relayout.
		if (bRemoved &&
			(rcRemoved.left != rcRemoved.right || rcRemoved.top != rcRemoved.bottom))
		{
			pSec.removeSliderWnd();
			
			// Left/right sections free their width and refit the top and bottom stacks over the
			// freed vertical span; top/bottom sections free their height and refit left and right.
			if (pfloatdockbar.m_btCurDockStyle == LEFT_MOVE || pfloatdockbar.m_btCurDockStyle == RIGHT_MOVE)
			{
				iExtendHW = GetRectWidth(rcRemoved);
				iStart = TOP_MOVE;
			}
			else
			{
				iExtendHW = GetRectHeight(rcRemoved);
				iStart = LEFT_MOVE;
				// The horizontal span is copied into top and bottom so that the ShrinkSecs calls
				// below can pass rcRemoved.top and rcRemoved.bottom in both cases.
				rcRemoved.top = rcRemoved.left;
				rcRemoved.bottom = rcRemoved.right;
			}
			iFlag=0;
			// A negative shift moves later sections outward by section plus slider thickness,
			// closing the gap.
			MoveSectionsInStack(pfloatdockbar.m_btCurDockStyle, pfloatdockbar.m_btCurSecIndex + 1,
				-(iExtendHW+pSec.getWH()), iFlag);

			//Shrink sections at the 2 directions of this slider's group
			ShrinkSecs((byte)iStart, rcRemoved.top, rcRemoved.bottom, iFlag);
			ShrinkSecs((byte)(iStart + 2), rcRemoved.top, rcRemoved.bottom, iFlag);
			AdjustLeftOver(iFlag);
		}

		// Uses the frame to compare, so it must run after the relayout above, while the section
		// index still points at the old section.
		if (this==prevFrame)
			PermRemove(pfloatdockbar);
		else // it is caused by moving the DockFloatWindow into a new position
			pfloatdockbar.removeFromDockSite();
	}

	/**
	 * In stack btStack, every LT and RB neighbour pointer equal to pSecOrigi is replaced by
	 * pSecReplace, which may be null.
	 */
	protected void RemoveNeiSec(byte btStack,DOCKSECTION pSecOrigi, DOCKSECTION pSecReplace){
		DOCKSTACK pStack;
		DOCKSECTION pSec;
		int iCount, i;
		pStack = m_ppDockStacks[btStack];
		iCount = pStack.m_DockSection.GetCount();
		for (i = 0; i < iCount; i++)
		{
			pSec = (DOCKSECTION)pStack.m_DockSection.m_ppPtr[i];
			if (pSec.m_pLTSection == pSecOrigi)
				pSec.m_pLTSection = pSecReplace;
			if (pSec.m_pRBSection == pSecOrigi)
				pSec.m_pRBSection = pSecReplace;
		}
	}

	/**
	 * Inverse of ClientToScreen: subtracts c's on-screen origin.
	 */
	protected static void ScreenToClient(Component c, Point pt){
		Point ptTopLeft = c.getLocationOnScreen();

		pt.x -= ptTopLeft.x;
		pt.y -= ptTopLeft.y;
	}

	protected static void SetCursor(int idc){
	
	}
	
	/**
	 * First object of a saved layout; LoadStates rejects streams that do not start with it.
	 */
	protected static final String LAYOUT_HEADER = "LantaRix layout";

	// The stacks where DockControlBar takes a section's neighbours from.
	protected static int GetNeiborStack(int btStack){
		// Left and right sections take neighbours from stack 1 (top) and, adding 2, stack 3
		// (bottom); top and bottom sections from 0 (left) and 2 (right).
		return (btStack == LEFT_MOVE || btStack == RIGHT_MOVE)? TOP_LIMIT : LEFT_LIMIT;
	}

	/**
	 * Writes the header, an Integer 1, four per-stack counts of sections with a valid block, then
	 * each section's own record. m threads a running counter through the section writes.
	 * LoadStates reads these items in the same order.
	 */
	protected void SaveStates(ObjectOutputStream ar) throws IOException {
		int i, j, m = 0;
		DOCKSECTION pSec;

		// The header lets LoadStates reject foreign streams before reading counts.
		ar.writeObject(LAYOUT_HEADER);
		ar.writeObject(new Integer(1));
		// Counts cover only sections whose block passes CheckValidBlock.
		for (i = 0; i < 4; i++) {
			int iValid = 0;
			for (j = 0; j < m_ppDockStacks[i].m_DockSection.GetCount(); j++) {
				pSec = (DOCKSECTION)m_ppDockStacks[i].m_DockSection.m_ppPtr[j];
				if (pSec.CheckValidBlock(pSec.m_pDockState))
					iValid++;
			}
			ar.writeObject(new Integer(iValid));
		}
		// Sections are written stack by stack in array order, with their neighbour stacks given as
		// the pair from GetNeiborStack.
		for (i = 0; i < 4; i++)
			for (j = 0; j < m_ppDockStacks[i].m_DockSection.GetCount(); j++) {
				pSec = (DOCKSECTION)m_ppDockStacks[i].m_DockSection.m_ppPtr[j];
				m = pSec.SaveStates(this, ar, m, GetNeiborStack(i), GetNeiborStack(i) + 2);
			}
	}

	// Reads a layout written by SaveStates; the sections are taken in only
	// when the whole stream has been read, and only while nothing is docked.
	protected boolean LoadStates(ObjectInputStream ar) throws IOException, ClassNotFoundException {
		// Returns false without reading further when a stack already holds a section, and false
		// when the header or the Integer after it is wrong; any stream or class error propagates
		// as an exception.
		int i, j;
		REGDOCKSTACK []pRegStacks = new REGDOCKSTACK[4];
		CRegDockSection pReg;

		for (i = 0; i < 4; i++)
			if (m_ppDockStacks[i].m_DockSection.GetCount() > 0)
				return false;
		// Only the type of the second object is checked; its value is ignored.
		if (!LAYOUT_HEADER.equals(ar.readObject()) || !(ar.readObject() instanceof Integer))
			return false;
		for (i = 0; i < 4; i++) {
			pRegStacks[i] = new REGDOCKSTACK();
			// One placeholder record per counted section, so the second pass can resolve neighbour
			// indexes into sections that appear later in the stream.
			for (j = DOCKSECTION.ReadInt(ar); j > 0; j--)
				pRegStacks[i].m_RegDockSection.AddTail(new CRegDockSection());
		}
		for (i = 0; i < 4; i++)
			for (j = 0; j < pRegStacks[i].m_RegDockSection.GetCount(); j++) {
				pReg = (CRegDockSection)pRegStacks[i].m_RegDockSection.m_ppPtr[j];
				// Per section: name (discarded), width, height, LT and RB neighbour index, section
				// id, a marker object, then its block tree.
				ar.readObject(); // section name
				pReg.iwidth = DOCKSECTION.ReadInt(ar);
				pReg.iheight = DOCKSECTION.ReadInt(ar);
				pReg.iltneibor = DOCKSECTION.ReadInt(ar);
				pReg.irbneibor = DOCKSECTION.ReadInt(ar);
				pReg.isectionid = DOCKSECTION.ReadInt(ar);
				// Id 2 becomes a MenuBarDOCKSECTION, 1 a ToolBarDOCKSECTION and anything else a
				// plain DOCKSECTION.
				if (pReg.isectionid == 2)
					pReg.pdocksection = new MenuBarDOCKSECTION();
				else if (pReg.isectionid == 1)
					pReg.pdocksection = new ToolBarDOCKSECTION();
				else
					pReg.pdocksection = new DOCKSECTION();
				pReg.pdocksection.m_iSecID = pReg.isectionid;
				ar.readObject(); // ROOTBLOCK
				pReg.m_pDockState = pReg.pdocksection.LoadBlocks(ar);
			}

		// Runs only after every record has been read, so all sections exist before neighbours are
		// resolved.
		for (i = 0; i < 4; i++)
			for (j = 0; j < pRegStacks[i].m_RegDockSection.GetCount(); j++) {
				pReg = (CRegDockSection)pRegStacks[i].m_RegDockSection.m_ppPtr[j];
				DOCKSECTION pSec = pReg.pdocksection;
				// Only the size is restored; the section stays hidden until a docking lays it out.
				pSec.m_rc.right = pReg.iwidth;
				pSec.m_rc.bottom = pReg.iheight;
				pSec.m_bVisible = false;
				pSec.m_pDockState = pReg.m_pDockState;
				// Neighbour indexes point into the perpendicular stacks; an index out of range,
				// such as -1, gives null.
				pSec.m_pLTSection = GetRegSection(pRegStacks[GetNeiborStack(i)], pReg.iltneibor);
				pSec.m_pRBSection = GetRegSection(pRegStacks[GetNeiborStack(i) + 2], pReg.irbneibor);
				// Sections are appended in stream order, so their indexes match the order
				// SaveStates wrote them.
				m_ppDockStacks[i].m_DockSection.AddTail(pSec);
			}
		return true;
	}

	/**
	 * Returns the section of the record at iIndex, or null for a negative or too large index.
	 */
	protected static DOCKSECTION GetRegSection(REGDOCKSTACK pRegStack, int iIndex) {
		if (iIndex < 0 || iIndex >= pRegStack.m_RegDockSection.GetCount())
			return null;
		return ((CRegDockSection)pRegStack.m_RegDockSection.m_ppPtr[iIndex]).pdocksection;
	}

	/**
	 * Requires the panels from the constructor with bDockMany true and a JPanel content pane. Any
	 * previous component on that side is removed first, then the panel is re-added to the content
	 * pane, and Relayout adjusts the sections to the new thickness.
	 */
	protected void SetForeignComponent(int where,Component c, int x, int y, int W, int H) {
		// Adds a foreign component (e.g. status bar, toolbar) on the given
		// side and places its panel at the given bounds.

		if (m_ForeignCom[where] != null) 
			m_ForeignPanel[where].remove(m_ForeignCom[where]);
					
		((JPanel)m_ContentPane).remove(m_ForeignPanel[where]); 
		
 		// Repainting after removal clears what the old component left on screen.
 		m_Component.repaint();       
		  
		// Visible before Relayout measures it, since GetForeignHW counts only visible components.
		m_ForeignCom[where]= c;
		m_ForeignCom[where].setVisible(true);       

		//Add the component to the window. 
		((JPanel)m_ContentPane).add(m_ForeignPanel[where],BorderLayout.CENTER);
		
		m_ForeignPanel[where].add(c,BorderLayout.CENTER);
		// The panel gets explicit bounds rather than a position from the content pane's layout
		// manager.
		m_ForeignPanel[where].setBounds(x,y,W,H);
		m_ForeignPanel[where].validate();
		// Compares the new thickness against the cache and shifts sections accordingly.
		Relayout();
	}
	
	protected static void SetRectEmpty(RECT rect){
		rect.bottom = 0;
		rect.top = 0;
		rect.right = 0;
		rect.left = 0;
				
	}	
	/**
	 * Writes iSecIndex into every window in a block tree: m_btCurSecIndex when the window is
	 * docked in this frame, m_btPreSecIndex otherwise. The byte cast wraps above 127.
	 */
	protected void SetSecIndex(CDockBlock pBlock, int iSecIndex)	{
	   if (pBlock == null)
		   return;

	   // Leaves carry the window; inner blocks only pass the index down to both children.
	   if (pBlock.pfchild == null && pBlock.pschild == null)	{
		   // it is a floating dock window
		   if (pBlock.pfloatdockbar!=null)	{
			   if (pBlock.pfloatdockbar.m_pCurDockFrame == this)
					pBlock.pfloatdockbar.m_btCurSecIndex = (byte)iSecIndex;
			   else
					pBlock.pfloatdockbar.m_btPreSecIndex = (byte)iSecIndex;
		   }
		   return;
	   }else {
		   if (pBlock.pfchild!=null)
			  SetSecIndex(pBlock.pfchild, iSecIndex);
		   if (pBlock.pschild!=null)
			  SetSecIndex(pBlock.pschild, iSecIndex);
	   }
	}

	/**
	 * Places c at x, y with the given size and validates it; rect and flag are not read.
	 */
	protected static void SetWindowPos(Component c,RECT rect,int x,int y,int width,int height,int flag){
		c.setLocation(x,y);
		c.setSize(width,height);
		c.validate();
	}

	/**
	 * Lays a block tree into rect. A non-empty leaf sets its window to rect. An inner block with
	 * two occupied children splits rect: along the dock axis when its own style has the same
	 * parity as btStyle, by fratio with a slider between, and otherwise by giving both children
	 * the dock-axis span of rect. With only one occupied child, that child gets all of rect.
	 */
	protected void ShrinkBlock(CDockBlock pBlock, RECT rect, byte btStyle, int iFlag){
		int iLegthDelta;

		// Empty leaves have no window and take no space.
		if (pBlock.pfchild == null && pBlock.pschild == null)  // okay the end
	 {
			if (!pBlock.bempty)	{
				pBlock.pfloatdockbar.SetWindowPos(rect);
			}
			return;
		}
		
		CDockBlock[]p = new CDockBlock[1];
		CDockBlock[]p1 = new CDockBlock[1];
		RECT rcNext = new RECT();
		RECT rcNextNext = new RECT();

		// FindBlockOrder yields the two children in order with their current rectangles; empty
		// rectangles mark unoccupied children.
		pBlock.FindBlockOrder(p,p1,rcNext,rcNextNext);

		boolean bNext = false;
		boolean bNextNext = false;
		
		// A rectangle counts as occupied unless both edge pairs coincide.
		if (rcNext.left != rcNext.right || rcNext.top != rcNext.bottom) bNext = true;
		if (rcNextNext.left != rcNextNext.right || rcNextNext.top != rcNextNext.bottom) bNextNext = true;

		RECT rTmp = new RECT();
		if (bNext && bNextNext)	{
			// The inner slider's current rectangle is the starting point, so its cross-axis extent
			// is kept.
			GetClientRect(pBlock.pminsliderwnd,rTmp);
			// adjust sub blocks, consider the two kind of styles
			if ((pBlock.btstyle%2==0 && btStyle%2==0) || ((pBlock.btstyle + 1)%2==0 && (btStyle + 1)%2==0))
			{
				// in the same pane, direct divide the new rect
				if (btStyle == LEFT_MOVE || btStyle == RIGHT_MOVE)
					iLegthDelta = GetRectWidth(rect) - SLIDER_WND_HW;
				else
					iLegthDelta = GetRectHeight(rect) - SLIDER_WND_HW;
					
				// Splits the length minus slider by fratio. Example: width 205, slider 5 gives
				// 200; fratio 1.0 gives 100 and 100, fratio 3.0 gives 50 for the second child and
				// 150 for the first; the cast truncates fractions.
				int iOldSpliter = (int)(iLegthDelta / (1 + pBlock.fratio));
				int iNewSpliter = iLegthDelta - iOldSpliter;

				// Both children start from the full rect and are then trimmed from opposite ends,
				// with the slider between them.
				rcNext.Copy(rect);
				rcNextNext.Copy(rect);
				// adjust the position of sliding wnd
				if (btStyle == LEFT_MOVE || btStyle == RIGHT_MOVE)
				{
					rcNext.right = rcNext.left + iNewSpliter;
					rcNextNext.left = (rcNextNext.right - iOldSpliter);

					rTmp.left = rcNext.right;
					rTmp.right = rTmp.left + SLIDER_WND_HW;
				}
				else
				{
					rcNext.bottom = rcNext.top + iNewSpliter;
					rcNextNext.top = rcNextNext.bottom - iOldSpliter;

					rTmp.top = rcNext.bottom;
					rTmp.bottom = rTmp.top + SLIDER_WND_HW;
				}
				// set their new position to registers
				ShrinkBlock(p[0], rcNext, btStyle, iFlag);
				// Recursion lays out both subtrees before the slider is moved between them.
				ShrinkBlock(p1[0], rcNextNext, btStyle, iFlag);

				// adjust the position of sliding wnd
				RefreshWindow(pBlock.pminsliderwnd, rTmp, iFlag);
			}else
			{
				// if they are in diff block
				if (btStyle == LEFT_MOVE || btStyle == RIGHT_MOVE)
	 {
					// Perpendicular split: only the dock-axis span is taken from rect, while each
					// child keeps its own extent on the other axis.
					rcNext.left = rect.left;
					rcNext.right = rect.right;
					rcNextNext.left = rect.left;
					rcNextNext.right = rect.right;
					// set rc for sliding wnd
					rTmp.left = rect.left;
					rTmp.right = rect.right;
				}else
	 {
					rcNext.top = rect.top;
					rcNext.bottom = rect.bottom;
					rcNextNext.top = rect.top;
					rcNextNext.bottom = rect.bottom;
					// set rc for sliding wnd
					rTmp.top = rect.top;
					rTmp.bottom = rect.bottom;
				}
				ShrinkBlock(p[0], rcNext, btStyle, iFlag);
				ShrinkBlock(p1[0], rcNextNext, btStyle, iFlag);

				// The slider is moved only when the block has one.
				if (pBlock.pminsliderwnd!=null)
					RefreshWindow(pBlock.pminsliderwnd, rTmp, iFlag);
			}
		}else
		if (bNext)
		{
			// go on setting size to the next
			ShrinkBlock(p[0], rect, btStyle, iFlag);
		}else
		if (bNextNext)
		{
			// go on setting size to the next
			ShrinkBlock(p1[0], rect, btStyle, iFlag);
		}
	}

	/**
	 * Asks every section of stack btStack to fit itself to the content rectangle and the span from
	 * iLimitation to iCmprStartPort; callers pass -32767 and 32767 for no limit.
	 */
	protected void ShrinkSecs(byte btStack,int iLimitation, int iCmprStartPort, int iFlag){
		DOCKSTACK pStack;
	    int i, iSecCount;
	    DOCKSECTION pSec;
	    RECT rect = new RECT();

		// Measured once and shared by all sections of the stack.
		GetContentRect(rect);
			
  		pStack = m_ppDockStacks[btStack];
		iSecCount = pStack.m_DockSection.GetCount();
		
		for(i = 0; i < iSecCount ; i++)
	    {
		    pSec = (DOCKSECTION)pStack.m_DockSection.m_ppPtr[i];
			pSec.Shrink(this, rect, btStack, iLimitation, iCmprStartPort, iFlag);
	    }		
	  }

	/**
	 * Thins plain sections to free |iSqueezeHW| pixels, first in btStack and then in the opposite
	 * stack. postStartPort and postEndPort receive how far the near-side and far-side inner
	 * boundaries moved. Example: Squeeze(LEFT_MOVE, -25) with a 100-wide left section thins it by
	 * 25 and returns postStartPort -25, which onSizeChanged adds to the left-over left edge.
	 */
	protected void Squeeze(byte btStack, int iSqueezeHW, int []postStartPort, int []postEndPort) {
		DOCKSTACK pStack;
		int i, iCount, iTmp, iShrink;
		DOCKSECTION pSec;
		// Both outputs are reset, so callers can add them unconditionally.
		postStartPort[0] = 0;
		postEndPort[0] = 0;
		byte btCurStack = btStack;
		// A zero amount returns at once with both outputs zero.
		while (iSqueezeHW != 0)
		{
			pStack = m_ppDockStacks[btCurStack];
			iCount = pStack.m_DockSection.GetCount();
			// Inner sections, at the end of the array, give up space first.
			for (i = iCount - 1; i >= 0; i--)
			{
				pSec = (DOCKSECTION)pStack.m_DockSection.m_ppPtr[i];
				 // The 10-pixel deduction keeps every squeezed section at least 10 pixels thick.
				 if (btCurStack == LEFT_MOVE || btCurStack == RIGHT_MOVE)
					iTmp = pSec.m_rc.right - pSec.m_rc.left - 10;
				 else
					iTmp = pSec.m_rc.bottom - pSec.m_rc.top - 10;

				  // Only visible sections with id 0 are thinned; the ids that LoadStates maps to
				  // toolbar and menubar sections are left alone.
				  if (pSec.m_bVisible && pSec.m_iSecID==0 &&  iTmp != 0)
				  {
					iShrink = iTmp;

					// Positive amounts take at most the shrinkable room; the near stack receives
					// negative amounts.
					if (iSqueezeHW > 0)
					{
						if (iTmp > iSqueezeHW)
							iShrink = iSqueezeHW;
					}
					else
					{
						// For a negative amount the shrink is -min(room, -iSqueezeHW). Example:
						// room 90, amount -25 gives -25; room 10, amount -25 gives -10 and leaves
						// -15.
						if (iTmp >= -iSqueezeHW)
							iShrink = -iSqueezeHW;
						iShrink = -iShrink;
					}
					// Subtracting the signed shrink moves the remaining amount toward zero.
					iSqueezeHW -= iShrink;

					AdjustSections(pSec, iShrink);

					// Far-side stacks move the end boundary, near-side stacks the start boundary.
					if (btCurStack == RIGHT_MOVE || btCurStack == BOTTOM_MOVE)
					{
						postEndPort[0] += iShrink;
					}else
					{
						postStartPort[0] += iShrink;
					}
				}
				if (iSqueezeHW==0)
					break;
			}
			// At most two stacks are used; any remainder left after the far stack is dropped.
			if (btCurStack == RIGHT_MOVE || btCurStack == BOTTOM_MOVE)
				return;
			// continue with the opposite stack
			btCurStack += 2;
			// The far stack's sections shrink with the opposite screen sign, so the remaining
			// amount is negated. Example: -15 left after the left stack becomes +15 for the right
			// stack.
			iSqueezeHW = -iSqueezeHW;
		}
	}

	/**
	 * Marks a non-empty block and all its ancestors non-empty; an empty block changes nothing.
	 */
	protected void UpdateParent(CDockBlock pBlock){
		if (!pBlock.bempty){
			while (pBlock!=null){
				pBlock.bempty = false;
				pBlock = pBlock.pparent;
			}
		}
	}
	
	protected Component getComponent(){
		return m_Component;
	}
	
	protected Component getContentPane(){
		return m_ContentPane;
	}
	
	/**
	 * Responds to a new client size of hsize by vsize. Returns 0 before a content pane exists and
	 * 1 otherwise. The first call, while the recorded size is 0 by 0, only records it; later calls
	 * shift the right and bottom stacks by the change, refit the perpendicular stacks, squeeze
	 * when the left-over area would invert, and store the new left-over rectangle. Synchronized
	 * with the sync* methods on the same frame.
	 */
	protected synchronized int onSizeChanged(int hsize,int vsize){
		if (m_ContentPane==null)//ContentPane didn't init yet,return
			return 0;

		// Local copies of the requested size; the recorded size is updated only after the
		// relayout.
		int nHeight = vsize;
		int nWidth = hsize;
		int[] p = new int[1];
		int[] p1 = new int[1];
		// first call only records the size
		if(m_iCliWidth==0 && m_iCliHeight==0){
			m_iCliWidth = nWidth;
			m_iCliHeight = nHeight;
			return 1;
		}
		int flag=0;

		int nTmp;
		// Narrowing gives a positive delta, which moves the right stack inward by that many
		// pixels; top and bottom sections are then refitted over the full range.
		if (m_iCliWidth != nWidth)	{
			nTmp = m_iCliWidth - nWidth;
			MoveSectionsInStack((byte)RIGHT_MOVE, 0, nTmp, flag);
			ShrinkSecs((byte)TOP_MOVE, -32767, 0x7fff, flag);
			ShrinkSecs((byte)BOTTOM_MOVE, -32767, 0x7fff, flag);
		}
		// The same for height, shifting the bottom stack and refitting the left and right stacks.
		if (m_iCliHeight != nHeight)	{
			nTmp = m_iCliHeight - nHeight;

			MoveSectionsInStack((byte)BOTTOM_MOVE, 0, nTmp, flag);
			ShrinkSecs((byte)LEFT_MOVE, -32767, 0x7fff, flag);
			ShrinkSecs((byte)RIGHT_MOVE, -32767, 0x7fff, flag);
		}

		// Built with the same limits as AdjustLeftOver, since the LIMIT and MOVE constants share
		// values.
		RECT rcLeftOver = new RECT();
		
		rcLeftOver.left = GetStackLimit((byte)LEFT_MOVE, (byte)RIGHT_MOVE);
		rcLeftOver.top = GetStackLimit((byte)TOP_MOVE, (byte)BOTTOM_MOVE);
		rcLeftOver.right = GetStackLimit((byte)RIGHT_MOVE, (byte)LEFT_MOVE);
		rcLeftOver.bottom = GetStackLimit((byte)BOTTOM_MOVE, (byte)TOP_MOVE);
		// Inverted edges mean the side stacks overlap. Example: left 300 and right 280 squeeze by
		// -20, and the returned port shifts restore right >= left.
		if(rcLeftOver.right < rcLeftOver.left){
			Squeeze((byte)LEFT_MOVE, rcLeftOver.right - rcLeftOver.left, p, p1);
			rcLeftOver.left += p[0];
			rcLeftOver.right += p1[0];
		}
		if(rcLeftOver.bottom < rcLeftOver.top){
			Squeeze((byte)TOP_MOVE, rcLeftOver.bottom - rcLeftOver.top, p, p1);
			rcLeftOver.top += p[0];
			rcLeftOver.bottom += p1[0];
		}
		// record the current width and height
		m_iCliWidth = nWidth;
		// Recorded only now, so the deltas above were taken against the previous size.
		m_iCliHeight = nHeight;

		// set rect of wnd for left over rect
		m_rcLeftOver.Copy(rcLeftOver);
		// The left-over window follows the new rectangle when one is attached.
		if (m_hWndLeftOver != null)
			RefreshWindow(m_hWndLeftOver, rcLeftOver, flag);
		
			return 1;

	}
	
	/**
	 * c must be a JFrame; its content pane becomes the measuring reference for all layout.
	 */
	protected void setComponent(Component c){
		m_Component=c;
		m_ContentPane=((JFrame)m_Component).getContentPane();
	}
	
	/**
	 * Routes visibility changes through this frame's monitor, so they never run at the same time
	 * as onSizeChanged or another sync* call on this frame.
	 */
	protected synchronized void setSyncVisible(DockFloatWindow pDockWindow,boolean bShow){
		pDockWindow.setSyncVisible(bShow);
	}
	
	protected synchronized void  syncDockControlBar(DockFloatWindow pfloatdockbar){
		pfloatdockbar.syncDockControlBar();
	}
	
	protected synchronized void syncFloatControlBar(DockFloatWindow pfloatdockbar){
		pfloatdockbar.syncFloatControlBar();
	}
	
	/**
	 * Slider press handling, serialized with resizing through the same monitor; the slider's
	 * result is returned unchanged.
	 */
	protected synchronized int syncOnLButtonDown(CSliderWnd slidewnd, int h, int v){
		return slidewnd.syncOnLButtonDown(h, v);
	}
	
	/**
	 * Slider move handling, likewise serialized with layout changes on this frame.
	 */
	protected synchronized void syncSliderMoved(CSliderWnd slidewnd){
		slidewnd.syncSliderMoved();
	}
}
