/*
 * Lets a Swing panel be docked to an edge of a dock-site frame or floated in its own window, and
 * restores, shows and hides it on request. A mouse press (onMousePressed → OnNcLButtonDown)
 * records where the panel was grabbed and opens four thin outline windows. Each drag
 * (onMouseDragged → Move) asks the dock site for a docking target and resizes the outline to
 * match. The release (EndDrag) either floats the panel or docks it into the target, splitting the
 * target's CDockBlock tree and fixing its size ratio. Current, previous and temporary dock frame,
 * side, section and block are kept as parallel field sets that swap during these transitions.
 */
package dsx.LantaRix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Toolkit DockFloatWindow class for swing
 *
 */
public class DockFloatWindow extends JPanel {
	/**
	 * Each mask equals 1 shifted left by the matching side constant (DOCKLEFT 0 through DOCKBOTTOM
	 * 3), which is the bit that dockableSide tests in m_iSides.
	 */
	public static final int	DOCKLEFTMASK  	= 0x0001;
	public static final int DOCKTOPMASK 	= 0x0002;
	public static final int DOCKRIGHTMASK 	= 0x0004;
	public static final int DOCKBOTTOMMASK	= 0x0008;
	
	/**
	 * 靠边对齐常量
	 */
	public static final int DOCKLEFT = 0;
	
	public static final int DOCKTOP = 1;
	
	public static final int DOCKRIGHT = 2;
	
	public static final int DOCKBOTTOM = 3;
	
	/**
	 * 浮动常量
	 */
	public static final int FLOAT = 4;
	
	protected DragLabel m_DragLabel;
	
	/**
	 * Outline strips shown only during a drag: InitLoop creates them, moveWindows places them
	 * around m_rcCurrentTrack, and CancelLoop disposes them.
	 */
	protected SlenderWindow m_wndLeft,m_wndRight,m_wndTop,m_wndBottom;	
	
	/**常量， 拖动框的边框宽度
	 */
	protected final static int FRAMEWIDTH = 4;
	
	/**
	 * 浮动前的位置
	 */
	protected Point m_ptPreFloating;
	
	/**
	 * 浮动停靠尺寸，用于记忆化
	 */
	protected SIZE  m_sizePreFloating;
	
	protected boolean m_bMoved;
	
	protected boolean m_bLBDown;
	
	/**
	 * Cleared whenever the bar is hidden and set again when it is shown; syncFloatControlBar reads
	 * it to choose between moving an existing floating window and saving the current dock info
	 * before floating.
	 */
	protected boolean m_bRun;
	
	/**
	 * Screen rectangle last painted in XOR mode by DrawFocusRect, so that repainting it erases it.
	 */
	protected RECT  m_rcLastTrack;         //last rect
	
    protected RECT  m_rcCurrentTrack;      //current rect
	
	protected SIZE m_sizeLast;
	
	protected boolean m_bDitherLast;
	
	//鼠标相对于浮动窗口的x坐标
	protected int m_iXRelative;
	//相对与浮动窗口的宽度
	protected int m_iXWidth;
	//鼠标相对于浮动窗口的y坐标
	protected int m_iYRelative;
	//相对与浮动窗口的高度
	protected int m_iYHeight;
	
	//临时停靠尺寸
	protected SIZE m_sizeTmp;
	
	protected int		m_iFrameRemoved;//if dock , m_iFrameRemoved =1 , else =0
	//主要用来标记所有动态创建的窗口，这个是所有对象所公有的， 
	protected static CArrayPtr	m_pArrayPtr = null;
	//标记当DockFloatWingow 被删除后，新窗口是否为 DOCKSECTION
	protected boolean m_bNewSec;
	//System parm
	protected int		m_hWnd;
	//CMiFrameWnd

	protected CMiFrameWnd	m_pMiFrameWnd;
	//当前按下时的屏幕显示系统
	protected int		    m_hDC;             
	//dc,当前显示窗口
	protected Graphics      m_hWndForDC;       
	//上一次的Dock处，主要是当前的Float窗口最后Dock的地方
	protected byte		m_btPreDockStyle;	/*0 l 1t 2 r 3 d 4f  */
	
	//当前Dock的位置
	protected byte			m_btCurDockStyle;
	
	protected byte		m_btCurSecIndex;
	
	protected boolean		m_bActive;	
	
	//上一次占用的位置
	protected byte			m_btPreSecIndex;
    
	protected Point 			m_ptLeftTopPos;/*Top - Down*/
	
	protected boolean		m_bConvert;
	//当前所在的子对象
	protected CDockBlock		m_pCurBlock;
	
	protected CDockBlock		m_pPreBlock;
	
	protected CDockBlock		m_pTmpBlock;
	
	protected boolean		m_bFloating;
	
	protected boolean		m_bInitialized;
	//可靠边类型
	protected int m_iSides;
	
	/**
	 * The Tmp fields describe the drop target of the drag in progress; EndDrag copies them into
	 * the current fields only when it docks.
	 */
	byte            m_btTmpDockStyle,         //tempoary dock style
					m_btTmpMinStyle,           //if overlapped , there is the minimal length windows;
					m_btTmpSecIndex;           //tempory section index;
					
		//bartype
	byte                m_btBarType;
					
	SIZE			    m_sizeNewDock;      //new dock dim
	
	CBaseFrame			m_pCurDockFrame;
    //前一次Dock frame；
    CBaseFrame			m_pPreDockFrame;
    //临时停靠的Frame
    CBaseFrame			m_pTmpDockFrame;
	//所属帐篷的指针
	CBaseFrame			m_pDockSite;
	
    /**
     * Set by the first public setSize call; later setSize calls are ignored, while SetWindowPos
     * uses super.setSize and is not affected.
     */
    private boolean m_bSizeSet;
	
    private Vector m_Listeners;
	
	private RECT m_rcold;
	
	/**
	 * One-element array whose slot Move reads after CanDock returns, to learn the proposed dock
	 * side.
	 */
	private byte[] m_tmpdockstyle;
	
	
    /**
	 * Constructor
	 */
	public DockFloatWindow(DockFloatFrame owner,String title) {
		// initEnv does all field setup, so nothing may read fields before this call returns.
		super();
		initEnv(owner,title);
	}
	
	/**
	 * Uses the WEST region of the frame's content pane, and assumes the frame's component is a
	 * JFrame.
	 */
	protected void AddToParent(CBaseFrame pDockFrame) {
		((JFrame)pDockFrame.getComponent()).getContentPane().add(this,BorderLayout.WEST);
	}
	
	protected boolean CanAdjustPos(){return false;}
	
	/**
	 * Passes m_tmpdockstyle and m_sizeTmp through to the dock site; Move reads both right after
	 * this returns.
	 */
	CBaseFrame CanDock(final Point point,final byte[] btStyle,final SIZE size) {
		return this.m_pDockSite.FrameCanDock(this, point, btStyle, size);
	}
	
	protected boolean CanDockGeneric() { return true; }
	
	/**
	 * Must follow InitLoop: the erase goes through the XOR Graphics that InitLoop obtained, and
	 * the four outline windows it created are disposed here.
	 */
	protected void CancelLoop() {
		DrawFocusRect(true);//mean to erase
		if(m_hWndForDC != null) {
			m_hWndForDC.dispose();
			m_hWndForDC=null;
		}
		
		m_wndTop.dispose();
		m_wndBottom.dispose();
		m_wndLeft.dispose();
		m_wndRight.dispose();
	}
	
	/**
	 * 分发非客户区支柱按下事件
	 */
	protected int DispatchNcLButtonDown(int nHitTest, int iParam) {
		// Resets the flag that EndDrag sets to 1 after it has removed the bar from its frame.
		m_iFrameRemoved=0;
		return m_iFrameRemoved;
	}
	
	/**
	 * 得到停靠类型，并且执行停靠动作
	 * 
	 */
	protected int Dock(int style) {
		// Any style outside 0..3 means float. Before initStates the bar is first marked docked and
		// shown so that Float takes its full path. After initialization a bar that is already
		// floating is left untouched. Every path returns 0.
		if (style<0||style>3) {
			if (!m_bInitialized) {
				initDockSize();
				m_bFloating = false;
				this.HideOrShow(true);
			} else if (this.m_bFloating) {
				return 0;
			}
			this.Float();
			return 0;
		}
		m_btCurDockStyle = (byte)style;
		m_btTmpDockStyle = (byte)style;
		initDockSize();
		DockControlBar();
		relayoutDragLabel((byte)-1);
		return 0;
	}
	
	protected void DockControlBar() {
		this.m_pDockSite.syncDockControlBar(this);
	}
	
	protected void DockToLastSection(){
		// m_btTmpDockStyle is set by callers such as RestorePreState beforehand; if it is outside
		// 0..3, Dock floats the bar.
		Dock(m_btTmpDockStyle);
	}
	
	protected void DrawCaption(boolean active){
	}
	
	/**
	 * In the XOR mode set by InitLoop, filling the last rectangle again erases it. The current one
	 * is drawn unless bRemoveRect is set. Copying current into last keeps m_rcLastTrack equal to
	 * what is on screen.
	 */
	protected void DrawFocusRect(boolean bRemoveRect) {
		int fw = CBaseFrame.GetRectWidth(m_rcLastTrack);
		int fh = CBaseFrame.GetRectHeight(m_rcLastTrack);
		m_hWndForDC.fillRect(m_rcLastTrack.left,m_rcLastTrack.top,fw,fh);
		if (!bRemoveRect) {
			fw = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
			fh = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
			m_hWndForDC.fillRect(m_rcCurrentTrack.left,m_rcCurrentTrack.top,fw,fh);
		}
		m_rcLastTrack.left = m_rcCurrentTrack.left;
		m_rcLastTrack.top = m_rcCurrentTrack.top;
		m_rcLastTrack.right = m_rcCurrentTrack.right;
		m_rcLastTrack.bottom = m_rcCurrentTrack.bottom;
	}
	
	/**
	 * Outline windows are torn down first, so they disappear whichever way the drop ends; a press
	 * with no Move in between changes nothing.
	 */
	protected void EndDrag(final Point point) {
		//first, must cacel siblings
		this.CancelLoop();
		if (!m_bMoved)
			return ;

		// Floating is chosen when there was no target (-1, set on press), a float or out-of-range
		// style, or a side excluded by m_iSides.
		if ((m_btTmpDockStyle == -1) || (m_btTmpDockStyle >= 4)||(!this.dockableSide(m_btTmpDockStyle))) {
			this.m_ptPreFloating.x = m_rcCurrentTrack.left;
			this.m_ptPreFloating.y = m_rcCurrentTrack.top;
			boolean bf = m_bFloating;
			this.FloatControlBar();
			// Only when the bar was docked before the drop: focus is requested on the frame
			// m_pCurDockFrame holds after FloatControlBar, and a FOCUS_GAINED event is sent to the
			// focus owner found inside this panel.
			if (!bf) {
				Component frm = this.m_pCurDockFrame.getComponent();
				frm.requestFocus();
				Component c=SwingUtilities.findFocusOwner(this);
				if (c!=null) {
					FocusEvent fe=new FocusEvent(c,FocusEvent.FOCUS_GAINED);					
					c.dispatchEvent(fe);
				}
			}
		}
		else
		{
			dispatchEvent(new KeyEvent(this,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ESCAPE));
			// The size proposed by the dock site during the drag becomes the remembered dock size.
			m_sizeNewDock.cx = m_sizeTmp.cx;
			m_sizeNewDock.cy = m_sizeTmp.cy;

			// Dropping back onto the same frame, side, section and block is a no-op after the size
			// update.
			if ((m_pCurDockFrame == m_pTmpDockFrame)&&(m_btCurDockStyle == m_btTmpDockStyle)&&
				(m_btCurSecIndex == m_btTmpSecIndex)&&(m_pCurBlock == m_pTmpBlock))
			{
				return;
			}
			m_pCurDockFrame.RemoveDockBar(this,m_pTmpDockFrame);
			m_iFrameRemoved=1;

			//reset current info with pre's info
			CBaseFrame pParentFrame = m_pCurDockFrame;
			byte btParentStyle = m_btCurDockStyle;
			byte btCurSecIndex = m_btCurSecIndex;
			CDockBlock pCurBlock=m_pCurBlock;
			// Moving to another frame: the previous-frame fields become current and the bar is
			// taken off that frame through PermRemove. The frame it just left becomes the previous
			// one, so SwapDockFrame can return to it later.
			if (m_pCurDockFrame != m_pTmpDockFrame) {
				m_pCurDockFrame = m_pPreDockFrame;
				m_btCurDockStyle = m_btPreDockStyle;
				m_btCurSecIndex = m_btPreSecIndex;
				m_pCurBlock = m_pPreBlock;
				if (m_pCurDockFrame != null)
					m_pCurDockFrame.PermRemove(this);
				m_pPreDockFrame = pParentFrame;
				m_btPreDockStyle = btParentStyle;
				m_btPreSecIndex = btCurSecIndex;
				m_pPreBlock = pCurBlock;
			}

			//change style
			m_btCurDockStyle = m_btTmpDockStyle;
			m_btCurSecIndex = m_btTmpSecIndex;

			// A target block means the drop lands beside another docked bar, so the block tree
			// must gain a node for this bar.
			if (m_pTmpBlock != null) {
				CDockBlock pSib;
				m_btCurSecIndex = m_pTmpBlock.pfloatdockbar.m_btCurSecIndex;
				CDockBlock pDock = new  CDockBlock();
				pDock.pfloatdockbar = this;
				pDock.bempty = true;
				CDockBlock pPar=m_pTmpBlock.pparent;
				pDock.btalign = m_btTmpMinStyle;

				//if validated , in this case, overlapping of parent's child
				if ((pPar != null) && (((( pPar.pfchild == null ) && ( pPar.pschild != null ) ) || ((pPar.pfchild != null) && (pPar.pschild == null)))))
				{
					pPar.btstyle = pDock.btalign;
					if (pPar.pfchild == null) {
						pSib = pPar.pschild;
						pPar.pfchild = pDock;
					}
					else {
						pPar.pschild = pDock;
						pSib = pPar.pfchild;
					}
					pDock.pparent = pPar;
				}
				else {//not validated ,in this case, overlapping of child	
					// 重置结构

					// 为了让移动后的窗口能通过旧的对象找到新的位置，把旧的对象对应的浮动窗口信息复制到新的对象中
					// 旧的对象变为一个只充当过渡作用的对象
					CDockBlock pNewDock = new CDockBlock();
					pNewDock.pfloatdockbar = m_pTmpBlock.pfloatdockbar;
					pNewDock.bempty = m_pTmpBlock.bempty;
					// The moved bar is repointed to the copy so it can still find its own block
					// after the target block stops holding a bar.
					pNewDock.pfloatdockbar.m_pCurBlock = pNewDock;

					m_pTmpBlock.pfloatdockbar = null;
					m_pTmpBlock.pfchild = pNewDock;
					m_pTmpBlock.pschild = pDock;

					pNewDock.pparent = m_pTmpBlock;
					pDock.pparent = m_pTmpBlock;

					m_pTmpBlock.btstyle = pDock.btalign;
					pSib = m_pTmpBlock.pfchild;
				}

				// 根据运行时的拖拽效果修正orientation
				if (m_btTmpMinStyle == 1) {
					pSib.btalign = 3;
				}else if (m_btTmpMinStyle == 3) {
					pSib.btalign = 1;
				}else if (m_btTmpMinStyle == 0) {
					pSib.btalign = 2;
				}else {
					pSib.btalign = 0;
				}			
				m_pCurBlock = pDock;
				// 修正新增加的窗口的比率
				CDockBlock pParentDock = pDock.pparent;

				if (pParentDock != null && pSib != null) {				
					RECT rc = new RECT();
					pSib.GetBlockRect(rc);
					int nParentHeight = rc.bottom - rc.top;
					int nParentWidth = rc.right - rc.left;

					// 修正新的对象框的比率
					if ((pParentDock.btstyle == 1) || (pParentDock.btstyle == 3)) {
						if (nParentHeight > 0 && nParentHeight > m_sizeNewDock.cy&& m_sizeNewDock.cy > 0) {
							if (pDock.btalign == 1)
								pParentDock.fratio = (float) (m_sizeNewDock.cy) / (nParentHeight - m_sizeNewDock.cy);
							else
								pParentDock.fratio = (float) (nParentHeight - m_sizeNewDock.cy) / m_sizeNewDock.cy;
						}
					} else
					if ((pParentDock.btstyle == 0) || (pParentDock.btstyle == 2)) {
						if (nParentWidth > 0 && nParentWidth > m_sizeNewDock.cx&& m_sizeNewDock.cx > 0) {
							if (pDock.btalign == 0)
								pParentDock.fratio = (float) (m_sizeNewDock.cx) / (nParentWidth - m_sizeNewDock.cx);
							else
								pParentDock.fratio = (float) (nParentWidth - m_sizeNewDock.cx) / m_sizeNewDock.cx;
						}
					}

				}
			}
			else{
				m_pCurBlock = null;
			}
			//dock control bar into frame
			m_pTmpDockFrame.DockControlBar(this,0,null);		

			//special for sizebar
			this.fireDockStyleChanged(this.m_btTmpDockStyle);
			relayoutDragLabel((byte)-1);			
			// This repaints the frame held in m_pCurDockFrame at this point: the old previous
			// frame when the frame changed, otherwise the unchanged frame. Only afterwards is the
			// field replaced with the target.
			if (this.m_pCurDockFrame != null)
				this.m_pCurDockFrame.getContentPane().repaint();
			this.m_pCurDockFrame = this.m_pTmpDockFrame;
			this.m_btCurDockStyle = this.m_btTmpDockStyle;
		}
	}
	
	//从当前位置浮动
	protected int Float(){
		//initEnv dim
		if ((this.m_sizeNewDock.cx <= 0)||(this.m_sizeNewDock.cy <= 0)){
			// A non-positive remembered size falls back to the panel's current size, so the
			// floating window is never created at zero size.
			this.m_sizeNewDock.cx = getWidth();
			this.m_sizeNewDock.cy = getHeight();
		}
		FloatControlBar();
		return 0;
	}
	
	protected void FloatControlBar() {
		this.m_pDockSite.syncFloatControlBar(this);
	}
	
	/**
	 * For top/bottom (1/3) sz.cx is the rectangle's width and sz.cy is xyHeight. For left/right
	 * the roles swap. With bMinStyle set, only the thickness is written, and only while floating.
	 */
	void GetPossibleDockSize(final SIZE sz,final int xyHeight,final RECT  rc1,final boolean bMinStyle) {
		if ((this.m_btTmpDockStyle == 1) || (this.m_btTmpDockStyle == 3)) {
			if (!bMinStyle) {
				sz.cx = rc1.right - rc1.left;
			}
			if (this.m_bFloating || !bMinStyle)
				sz.cy = xyHeight;
		} else {	
			if (!bMinStyle) {
				sz.cy = rc1.bottom - rc1.top;
			}
			if (this.m_bFloating || !bMinStyle)
				sz.cx = xyHeight;
		}
	}
	
	protected void HideOrShow(boolean bShow){
		super.setVisible(bShow);
	}
	
	protected void Inactivate(){
		// Floating bars keep their active caption; only a docked, active bar is switched off.
		if ((!this.m_bActive)||(this.m_bFloating))
			return;
		this.m_bActive = false;
		this.DrawCaption(this.m_bActive);
	}
	
	protected void InitLoop() {
		// The XOR Graphics on the dock site's content pane is what DrawFocusRect paints with. The
		// outline windows receive orientation 0..3, matching DOCKLEFT..DOCKBOTTOM.
		this.m_hWndForDC = ((JFrame)this.m_pDockSite.getComponent()).getContentPane().getGraphics();
		if ((this.m_hWndForDC) != null) {
			this.m_hWndForDC.setXORMode(Color.gray);
		}
		JFrame owner = (JFrame)m_pDockSite.getComponent();
		
		//top
		m_wndTop = new SlenderWindow(owner,1);
		//left
		m_wndLeft = new SlenderWindow(owner,0);
		//right
		m_wndRight = new SlenderWindow(owner,2);
		//bottom
		m_wndBottom = new SlenderWindow(owner,3);
		moveWindows(m_rcCurrentTrack.left,
				m_rcCurrentTrack.top,
				this.m_rcCurrentTrack.right-this.m_rcCurrentTrack.left,
				this.m_rcCurrentTrack.bottom-this.m_rcCurrentTrack.top);
		m_wndTop.setVisible(true);
		m_wndBottom.setVisible(true);
		m_wndLeft.setVisible(true);
		m_wndRight.setVisible(true);
	}
	
	protected void Move(final Point point) {
		// EndDrag ignores a release that was not preceded by at least one Move.
		m_bMoved = true;
		m_rcold.Copy(m_rcCurrentTrack);
		boolean isrefresh=false;
		// update move rect
		m_pTmpDockFrame = this.CanDock(point,m_tmpdockstyle,m_sizeTmp);
		// With no usable target the outline keeps the floating size; otherwise it takes the size
		// the dock site proposed. The grab point keeps the same proportion of the outline.
		// Example: point.x 500, width 200, grab offset 30 within an original width of 150 gives
		// left = 500 - 200*30/150 = 460. m_iXWidth and m_iYHeight come from OnNcLButtonDown and
		// must be nonzero.
		if (m_tmpdockstyle[0] == -1||m_tmpdockstyle[0]>7||(!this.dockableSide(m_tmpdockstyle[0]))) {	
			this.m_rcCurrentTrack.left = point.x - this.m_sizePreFloating.cx * this.m_iXRelative / this.m_iXWidth;
			this.m_rcCurrentTrack.top = point.y - this.m_sizePreFloating.cy * this.m_iYRelative / this.m_iYHeight;				
			this.m_rcCurrentTrack.right = this.m_rcCurrentTrack.left + this.m_sizePreFloating.cx;			
			this.m_rcCurrentTrack.bottom = this.m_rcCurrentTrack.top + this.m_sizePreFloating.cy;							
		}else{
			this.m_rcCurrentTrack.left = point.x - this.m_sizeTmp.cx * this.m_iXRelative / this.m_iXWidth;
			this.m_rcCurrentTrack.top = point.y - this.m_sizeTmp.cy * this.m_iYRelative / this.m_iYHeight;		
			this.m_rcCurrentTrack.right = this.m_rcCurrentTrack.left + this.m_sizeTmp.cx;			
			this.m_rcCurrentTrack.bottom = this.m_rcCurrentTrack.top + this.m_sizeTmp.cy;	
			isrefresh=true;
		}
		// isrefresh tells each strip whether the outline currently shows a docking target.
		m_wndTop.setDockState(isrefresh);
		m_wndBottom.setDockState(isrefresh);
		m_wndLeft.setDockState(isrefresh);
		m_wndRight.setDockState(isrefresh);
		
		moveWindows(m_rcCurrentTrack.left,
				m_rcCurrentTrack.top,
				this.m_rcCurrentTrack.right-this.m_rcCurrentTrack.left,
				this.m_rcCurrentTrack.bottom-this.m_rcCurrentTrack.top);
		
		// Strips are validated only along an edge whose length changed since the previous move.
		if(m_rcold.right-m_rcold.left != m_rcCurrentTrack.right-m_rcCurrentTrack.left){
			m_wndTop.validate();
			m_wndBottom.validate();		
		}	
		if(m_rcold.bottom-m_rcold.top != m_rcCurrentTrack.bottom-m_rcCurrentTrack.top){			
			m_wndLeft.validate();
			m_wndRight.validate(); 
		}
	}
	
	protected void OnDbClick() {
		// A double click floats a docked bar, and sends a floating bar back to the frame stored in
		// its previous fields.
		if (!m_bFloating) {
			this.FloatControlBar();
		}
		else {
			this.SwapDockFrame();
		}
	}
	
	protected int OnNcLButtonDown(final Point point) {
		// first , check bar pos
		m_btTmpDockStyle = -1;
		CBaseFrame.GetWindowRect(this,m_rcCurrentTrack);
		// While floating, the outline and the remembered floating size come from the whole
		// floating window rather than from this panel.
		if(this.m_bFloating){
			CBaseFrame.GetWindowRect(this.m_pCurDockFrame.getComponent(),m_rcCurrentTrack);
			m_sizePreFloating.cx = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
			m_sizePreFloating.cy = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
		}
		RECT rc = new RECT();
		// The hide button rectangle, in screen coordinates, is 16x16 at the panel's top-left when
		// a title style is set and the side is neither 0 nor 2. Otherwise it is 14x14, two pixels
		// in from the track's top-right corner: with right 500 it spans x 484..498.
		if((this.m_pDockSite.m_iDockTitleStyle!=0)&&(!m_bFloating)&&
				(this.m_btCurDockStyle != 0)&&(this.m_btCurDockStyle!=2)){
			//关闭按钮在左上角
			rc.top = 0;
			rc.bottom = 16;//
			rc.left = 0;
			rc.right = 16;
			CBaseFrame.RectClientToScreen(this,rc);
		}else{
			rc.top = m_rcCurrentTrack.top + 2;
			rc.bottom = rc.top + 14;
			rc.right = m_rcCurrentTrack.right - 2;
			rc.left = rc.right - 16 + 2;
		}
		
		// click on the hide button
		if (CBaseFrame.PtInRect(rc,point) && this.hasHiddenArea()) {
			this.clickHiddenArea();			
			this.fireHideOrShow(false);
			// -1 tells the caller the press was used by the hide button and no drag begins.
			return -1;
		}
		// now , the window have the places to Float(),and want to Move,must capture the mouse;
		m_bLBDown = true;
		// get the scrren flag , (x,y)
		this.m_rcLastTrack.right = m_rcLastTrack.left = m_rcLastTrack.bottom = 0;
		m_iXRelative = point.x - m_rcCurrentTrack.left;
		m_iXWidth = CBaseFrame.GetRectWidth(m_rcCurrentTrack);
		m_iYRelative = point.y -m_rcCurrentTrack.top;
		m_iYHeight = CBaseFrame.GetRectHeight(m_rcCurrentTrack);
		//initEnv left,right frame,and move focus ,all input based on here
		// initEnv special param
		this.InitLoop();
		
		//initEnv param and focus draw
		m_bDitherLast = false;
		// The drag starts from the remembered dock size, which Move and CanDock may then replace.
		m_sizeTmp.cx = this.m_sizeNewDock.cx;
		m_sizeTmp.cy = this.m_sizeNewDock.cy;
		m_bMoved = false;
		m_bLBDown = false; 
		return 0;
	}
	
	void RefreshDockFloatDim() {}
	
	protected void RestorePreState(int pos,String sztitle){
		// One-element arrays that receive the dock side and section index from FindWindowPosition.
		int[] btordinary = new int[1];
		int[] btsec = new int[1];
		int btordinal = 0;
		// The lookup kind is 0 for generic bars, 2 for DockFloatMenuBar, and 1 for other bars that
		// cannot dock generically.
		if(!this.CanDockGeneric()){//for menu
			if (this instanceof DockFloatMenuBar) {//for menu
				btordinal = 2;//for menu
			}else{		
				btordinal = 1;//for toolbar
			}
		}
		CDockBlock pdck = this.m_pDockSite.FindWindowPosition(btordinal,sztitle,btordinary,btsec);
		// No saved position: the bar goes to pos through Dock, which floats it when pos is outside
		// 0..3.
		if (pdck == null) {
			this.m_btTmpDockStyle = (byte)pos;
			DockToLastSection();
 		} else {
			//translate the float sposition for menu
			if(!this.CanDockGeneric()){//for menu			
				// Bars that cannot dock generically are attached straight to the saved toolbar
				// section and restored at its saved top-left.
				this.m_pCurDockFrame = this.m_pDockSite;
				ToolBarDOCKSECTION pttb = ((ToolBarDOCKSECTION)(m_pDockSite.m_ppDockStacks[(btordinary[0])].m_DockSection.m_ppPtr[btsec[0]]));
				pttb.addChild(this);
				pttb.setParent(m_pCurDockFrame);				
				((DockFloatToolMenuBar)this).m_Section = pttb;
				m_ptLeftTopPos.x = pdck.idockleft;
				m_ptLeftTopPos.y = pdck.idocktop;
			}		

			pdck.sztitle = null;
			int w = pdck.prc.right-pdck.prc.left;
			int h = pdck.prc.bottom-pdck.prc.top;
			// Any saved floating width or height that is not positive becomes 200 for both the
			// position and the size on that axis.
			if(w<=0){
				m_ptPreFloating.x=200;
				m_sizePreFloating.cx=200;
			}else{
				m_ptPreFloating.x=pdck.prc.left;
				m_sizePreFloating.cx=w;
			}
			if(h<=0){
				m_ptPreFloating.y=200;
				m_sizePreFloating.cy=200;
			}else{
				m_ptPreFloating.y=pdck.prc.top;
				m_sizePreFloating.cy=h;
			}
			m_pCurBlock = pdck;
			m_btCurSecIndex = (byte)btsec[0];
			m_btCurDockStyle = (byte)btordinary[0];
			
			pdck.pfloatdockbar = this;
			DOCKSECTION pDocksection = (DOCKSECTION)(m_pDockSite.m_ppDockStacks[(btordinary[0])].m_DockSection.m_ppPtr[btsec[0]]);
			// The saved dock size is used when the region was empty or the section is visible;
			// otherwise the section's current rectangle supplies it.
			if((pdck.bregempty) || (pDocksection.m_bVisible)){
				this.m_sizeNewDock.cx = pdck.sizedock.cx;						
				this.m_sizeNewDock.cy = pdck.sizedock.cy;
			}else{
				this.m_sizeNewDock.cx = (pDocksection.m_rc.right-pDocksection.m_rc.left);						
				this.m_sizeNewDock.cy = (pDocksection.m_rc.bottom-pDocksection.m_rc.top);
			}
			
			if (pdck.previsible) {
				//special for dock float bar
				m_btTmpDockStyle = (byte)btordinary[0];
				if(!this.CanDockGeneric())
					this.initDockSize();
				// A saved non-empty region is docked again. With title style 1, left/right bars
				// get the label at NORTH and others at WEST. An empty region floats the bar
				// instead.
				if(!pdck.bregempty){//not blank
					//special for sizebar
					if((this.CanDockGeneric())&&(this.m_pDockSite.m_iDockTitleStyle==1)){				
						if ((this.m_btTmpDockStyle == 0)||(this.m_btTmpDockStyle==2)){
							this.remove(this.m_DragLabel);							
							this.internalAdd(m_DragLabel,BorderLayout.NORTH);							
						}else{	
							this.remove(this.m_DragLabel);							
							this.internalAdd(m_DragLabel,BorderLayout.WEST);
						}
					}
					DockControlBar();
					//special for sizebar
					if(!this.CanDockGeneric())
						this.relayoutDragLabel((byte)-1);
				}else{
					this.m_btPreDockStyle = (byte)btordinary[0];
					m_pCurDockFrame = m_pDockSite;
					m_bFloating = false;
					this.HideOrShow(true);
					Float();
					this.validate();
					this.m_pDockSite.ActivateFloatDockWindow(this);
					this.repaint();
				}			
				repaint();
			} else {
				// Hidden on restore. An empty region leaves m_pCurDockFrame null, which
				// setSyncVisible(true) later turns into floating, and the dock site is kept in the
				// previous fields.
				m_bFloating = false;
				this.HideOrShow(false);
				if (pdck.bregempty){
					m_pCurDockFrame = null;
					m_pPreDockFrame = this.m_pDockSite;
					this.m_pPreBlock = pdck;
					m_btPreSecIndex = (byte)btsec[0];
					m_btPreDockStyle = (byte)btordinary[0];
					m_bRun = false;
				}else{
					m_pCurDockFrame = m_pDockSite;
					m_bRun = false;
					if(!this.CanDockGeneric()){
						this.m_btTmpDockStyle = (byte)btordinary[0];
						this.initDockSize();
					}	
				}
			}
		}
	}
	
	protected void SaveTmpDockParm(final byte style,final DockFloatWindow lprc,final byte btS)
	{
		m_btTmpDockStyle = style;
		// With a neighbouring bar the target block is that bar's current block and btS is the side
		// for the split; without one there is no block to split.
		if (lprc != null)
		{
			//do not Writeback
			m_pTmpBlock = lprc.m_pCurBlock;
			m_btTmpMinStyle = btS;
		}
		else
			m_pTmpBlock = null;
	}
	
	protected void SetWindowPos(int x,int y,int cx,int cy){
		super.setLocation(x, y);
		super.setSize(cx, cy);
		validate();
		// Only docked sizes update the remembered dock size, so resizing a floating window leaves
		// it as it was.
		if (!m_bFloating) {
			this.m_sizeNewDock.cx = cx;
			this.m_sizeNewDock.cy = cy;
		}
	}
	
	protected void SetWindowPos(final RECT rc) {
		this.SetWindowPos(rc.left,rc.top,
				CBaseFrame.GetRectWidth(rc),
				CBaseFrame.GetRectHeight(rc));
	}
	
	protected void SwapDockFrame() {
		CBaseFrame ppar = null;
		
		// Current and previous frame, block, section and side trade places, and the temporary side
		// follows the new current one, then the bar docks there.
		ppar = this.m_pCurDockFrame;
		CDockBlock pdck = m_pCurBlock;
		byte btsec = m_btCurSecIndex;
		byte btord = m_btCurDockStyle;
		//change current info into pre info
		this.m_pCurDockFrame = this.m_pPreDockFrame;
		this.m_pCurBlock = this.m_pPreBlock;				
		this.m_btCurSecIndex = this.m_btPreSecIndex;
		this.m_btCurDockStyle = this.m_btPreDockStyle;
		//change pre info
		this.m_pPreDockFrame = ppar;
		this.m_pPreBlock = pdck;
		this.m_btPreSecIndex = btsec;
		this.m_btPreDockStyle = btord;
		this.m_btTmpDockStyle = this.m_btCurDockStyle;
		RefreshDockFloatDim();
		//special for sizebar
		this.DockControlBar();
		this.relayoutDragLabel((byte)-1);
	}
	
	/**
	 * Every child added through the public methods goes to CENTER whatever constraint is given;
	 * the drag label goes through internalAdd instead.
	 */
	public void add(Component c,Object s) {
		super.add(c,BorderLayout.CENTER);
	}
	
	public Component add(String s,Component c) {
		super.add(c,BorderLayout.CENTER);
		return c;				
	}
	
	public void addDockFloatListener(DockFloatListener listener) {
		// Duplicates are not checked, so adding one listener twice notifies it twice.
		if (listener != null)
			m_Listeners.addElement(listener);
	}
	
	protected void addDragLabel(){
		m_DragLabel = new DragLabel();
		m_DragLabel.setFloatWindow(this);
		internalAdd(m_DragLabel,BorderLayout.NORTH);
		if(m_pDockSite.m_iDockTitleStyle == 1) {
			m_DragLabel.setToolTipText(m_DragLabel.getTitle());
		}
	}
	
	/**
	 * Always returns true; the bar is removed from its frame and marked not running.
	 */
	protected boolean clickHiddenArea(){
		this.m_pCurDockFrame.RemoveDockBar(this, null);
		this.HideOrShow(false);
		this.m_bRun = false;
		return true;
	}
	
	protected DOCKSECTION createSection(CBaseFrame pPar){
		return new DOCKSECTION();
	}
	
	public boolean dockIt(){
		// Both dockIt and floatIt return false before initStates or while hidden, and true
		// otherwise, even when nothing changes.
		if (!m_bInitialized)
			return false;
		if (!isVisible())
			return false;
		if (this.m_bFloating) {
			this.SwapDockFrame();
		}
		return true;
	}
	
	protected boolean dockableSide(byte side) {
		// Tests bit number side of m_iSides. A mask of 0x0005 allows 0 (left) and 2 (right): for
		// side 1, (5>>1)&1 is 0. Values above 3 are always refused.
		if ((side <= DockFloatWindow.DOCKBOTTOM)&&(((this.m_iSides>>side)&0x0001) == 1))
			return true;
		return false;
	}
	
	protected JTextComponent findTextComponent(Container c) {
		// Depth-first in component order; a match is returned before its own children are
		// searched, and null means none was found.
		Component[] coms=c.getComponents();
		for(int i=0;i<coms.length;i++) {
			if (coms[i] instanceof JTextComponent) {
				return (JTextComponent)coms[i];
			}
			
			if (coms[i] instanceof Container) {
				JTextComponent ret=findTextComponent((Container)coms[i]);
				if (ret!=null) return ret;
			}
		}
		return null;
	}
	
	protected void fireDockStyleChanged(final int style) {
		// The count is read once before the loop.
		int n=m_Listeners.size();
		for(int i=0;i<n;i++) {
			DockFloatListener dockFloatListener=(DockFloatListener)m_Listeners.elementAt(i);
			dockFloatListener.dockStyleChanged(style);
		}
	}
	
	private void fireHideOrShow(boolean show) {
		int n=m_Listeners.size();
		for(int i=0;i<n;i++) {
			DockFloatListener dockFloatListener=(DockFloatListener)m_Listeners.elementAt(i);
			if (show)
				dockFloatListener.shown();
			else
				dockFloatListener.hidden();
		}
	}
	
	public boolean floatIt(){
		if (!m_bInitialized)
			return false;
		if (!isVisible())
			return false;
		if (!this.m_bFloating)
			this.FloatControlBar();
		return true;
	}
	
	protected void getAllowedSize(int sizeX,int sizeY,final SIZE size) {
		// Each axis is raised to at least 100: (60, 250) gives (100, 250).
		int sizeMinX = 100;
		if(sizeX < sizeMinX)
			sizeX = sizeMinX;
		int sizeMinY = 100;
		if (sizeY < sizeMinY)
			sizeY = sizeMinY;
		size.cx = sizeX;
		size.cy = sizeY;
	}
	
	public byte getDockSide(){
		// Floating wins over the stored side, so FLOAT (4) is returned whatever m_btCurDockStyle
		// holds.
		if(m_bFloating)
			return FLOAT;
		return m_btCurDockStyle;
	}
	
	public int getDockableMask(){
		return m_iSides;
	}
	
	public String getTitle(){
		return m_DragLabel.getTitle();
	}
	
	protected boolean hasHiddenArea(){
		return true;
	}
	
	protected void initDockSize(){
		Dimension sz=getSize();
		this.m_sizeNewDock.cx=sz.width;
		this.m_sizeNewDock.cy=sz.height;
		// A negative remembered floating size (initEnv starts at -140, -200) marks it unset; the
		// first call captures the current size and a location clamped to non-negative.
		if ((m_sizePreFloating.cx < 0)||(m_sizePreFloating.cy < 0)) {
			Point ptFrame = getLocation();
			m_sizePreFloating.cx = sz.width;
			m_sizePreFloating.cy = sz.height;
			if (ptFrame.x < 0)
				ptFrame.x = 0;
			if (ptFrame.y < 0)
				ptFrame.y = 0;
			m_ptPreFloating.x = ptFrame.x;
			m_ptPreFloating.y = ptFrame.y;
		}
	}
	
	protected void initEnv(DockFloatFrame owner,String title){
		m_Listeners = new Vector();
		// The result is 0xFFFF, so all four side bits that dockableSide tests are set.
		m_iSides = 0x00FF | 0xFF00;//默认四边都可停靠
		m_bSizeSet = false;
		m_pDockSite = owner.baseFrame;
		
		m_bInitialized = false;
		
		m_ptPreFloating = new Point();
		m_sizePreFloating = new SIZE();
		m_sizeNewDock = new SIZE();
		m_sizeLast = new SIZE();
		m_rcCurrentTrack = new RECT();	
		m_sizeTmp = new SIZE();
		m_rcLastTrack = new RECT();
		m_ptLeftTopPos = new Point();
		m_rcold=new RECT();
		
		m_tmpdockstyle=new byte[1];
		
		m_btBarType = 0;
		m_bFloating = true;
		m_bRun = true;
		m_bActive = true;
		m_ptPreFloating.x = 0;
		m_ptPreFloating.y = 0;
		// Negative values mark the floating size as unset for initDockSize.
		m_sizePreFloating.cx = -140;
		m_sizePreFloating.cy = -200;
		m_pMiFrameWnd = null;
		m_pPreDockFrame = null;
		m_pCurDockFrame = null;
		// Shared by all instances and created only by the first one.
		if(m_pArrayPtr == null){
			m_pArrayPtr = new CArrayPtr();
		}
		
		CBaseFrame.SetRectEmpty(m_rcCurrentTrack);
		CBaseFrame.SetRectEmpty(m_rcLastTrack);
		
		m_sizeLast.cy = 0;
		m_sizeLast.cx = 0;

		m_btCurDockStyle = 0;
		m_btPreDockStyle= 0;
		m_pCurBlock = null;
		// -1 means no section yet.
		m_btCurSecIndex = -1;
		
		HideOrShow(true);
		super.setLayout(new BorderLayout());
		this.addDragLabel();
		this.m_DragLabel.setTitle(title);
		setBackground(m_pDockSite.getComponent().getBackground());					
		
		addMouseListener(new DockFloatWindowMouseListener(this));
	}
	
	public void initStates(int pos) {
		// Only the first call restores the saved state; later calls return at once.
		if(m_bInitialized)
			return;
		RestorePreState(pos,this.m_DragLabel.getTitle());
		m_bInitialized = true;	
		validate();
	}
	
	protected void internalAdd(Component com,Object obj) {
		super.add(com,obj);
	}
	
	public boolean isFloated(){
		return m_bFloating;
	}
	
	public boolean isOpaque(){
		return true;
	}
	
	protected void moveWindows(int x,int y,int w,int h) {
		// FRAMEWIDTH-thick strips form the outline; top and bottom are inset so the corners belong
		// to the sides. Example x 100, y 50, w 200, h 80: top at (104,50) 192x4, left (100,50)
		// 4x80, right (296,50) 4x80, bottom (104,126) 192x4.
		this.m_wndTop.setBounds(x+FRAMEWIDTH, y, w-2*FRAMEWIDTH, FRAMEWIDTH);
		this.m_wndLeft.setBounds(x, y, FRAMEWIDTH, h);
		this.m_wndRight.setBounds(x + w - FRAMEWIDTH, y, FRAMEWIDTH, h);
		this.m_wndBottom.setBounds(x+FRAMEWIDTH, y+ h - FRAMEWIDTH, w - 2 * FRAMEWIDTH, FRAMEWIDTH);
		this.m_wndTop.repaint();
		this.m_wndLeft.repaint();
		this.m_wndRight.repaint();
		this.m_wndBottom.repaint();
	}
	
	protected void onMouseClicked() {
		m_pDockSite.ActivateFloatDockWindow(this);
	}
	
	protected void onMouseDragged(Point point) {
		// Event coordinates are converted to screen coordinates, which Move, CanDock and the track
		// rectangles use.
		Point pt=getLocationOnScreen();
		pt.x += point.x;
		pt.y += point.y;
		Move(pt);
	}
	
	protected void onMousePressed(Point point) {
		Point p=getLocationOnScreen();
		p.x+=point.x;
		p.y+=point.y;
		OnNcLButtonDown(p);
	}
	
	protected void relayoutDragLabel(byte btStyle){
		// btStyle is not used. Floating bars, and generic bars without title style 1, keep the
		// label at NORTH. Otherwise left/right docks use NORTH and top/bottom use WEST, and only
		// this branch revalidates.
		if((m_bFloating)||(m_pDockSite.m_iDockTitleStyle!=1 && CanDockGeneric())){
			this.remove(m_DragLabel);
			internalAdd(m_DragLabel,BorderLayout.NORTH);
		}else{
			if((m_btCurDockStyle == 0)||(m_btCurDockStyle==2)){
				this.remove(m_DragLabel);
				internalAdd(m_DragLabel,BorderLayout.NORTH);
			}else{	
				this.remove(m_DragLabel);
				internalAdd(m_DragLabel,BorderLayout.WEST);
			}
			validate();
		}
	}
	
	public void removeDockFloatListener(DockFloatListener listener) {
		// Only the first entry identical to listener is removed.
		if (listener != null) {
			int n=m_Listeners.size();
			for(int i=0;i<n;i++) {
				DockFloatListener dockFloatListener=(DockFloatListener)m_Listeners.elementAt(i);
				if (dockFloatListener==listener) {
					m_Listeners.removeElementAt(i);
					break;
				}
			}
		}			
	}
	
	protected void removeFromDockSite() {
		((JFrame)m_pCurDockFrame.getComponent()).getContentPane().remove(this);
		this.m_pCurDockFrame.getContentPane().repaint();
	}
	
	protected void setActivateState(boolean active){
		m_DragLabel.setActivateState(active);
	}
	
	public void setDockableMask(int iSides){
		m_iSides = iSides;
	}
	
	public void setLayout(LayoutManager layoutmanager){
		// The argument is ignored; the layout is always a new BorderLayout, which the add
		// overrides rely on.
		super.setLayout(new BorderLayout());
	}
	
	public void setSize(int x,int y) {
		if(!m_bSizeSet){
			m_bSizeSet = true;
			super.setSize(x,y);
		}
	}
	
	public void setSize(Dimension dimension) {
		if(!m_bSizeSet){
			m_bSizeSet = true;
			super.setSize(dimension);
		}
	}
	
	public void setSyncVisible(boolean bShow) {
		// Before initStates only visibility changes, and no listener is notified.
		if(!this.m_bInitialized){
			HideOrShow(bShow);
			return;
		}		
		if(bShow){
			if(!this.isVisible()){
				this.HideOrShow(true);
				// No frame means the bar was last hidden with an empty region, so it is floated.
				// m_bFloating is cleared first because syncFloatControlBar only takes its
				// reposition-only shortcut when m_bFloating and m_bRun are both set.
				if(this.m_pCurDockFrame==null){
					this.m_bFloating=false;			
					this.FloatControlBar();
				}else if(this.m_pCurBlock!=null){
					this.AddToParent(m_pCurDockFrame);
					this.m_btTmpDockStyle = m_btCurDockStyle;
					RefreshDockFloatDim();
					this.fireDockStyleChanged(m_btCurDockStyle);
					this.m_pCurDockFrame.DockControlBar(this, 0,null);
					this.HideOrShow(true);
					this.relayoutDragLabel((byte)-1);
					this.repaint();
				}
				m_bRun=true;
			}
		}else{
			if(!this.isVisible())
				return;
			// While hidden the bar counts as floating when it was last in a frame other than the
			// dock site.
			boolean b=false;
			if(this.m_pCurDockFrame!=this.m_pDockSite)
				b=true;
			this.m_pCurDockFrame.RemoveDockBar(this, null);
			this.m_bFloating=b;
			this.HideOrShow(false);
			this.m_bRun=false;
		}
		// Listeners are told on both show and hide, including a show that changed nothing because
		// the bar was already visible.
		fireHideOrShow(bShow);
	}
	
	public void setTitle(String title){
		this.m_DragLabel.setTitle(title);
	}
	
	public void setVisible(boolean flag){
		// All visibility changes go through the dock site instead of Component.setVisible.
		this.m_pDockSite.setSyncVisible(this,flag);
	}
	
	protected void syncDockControlBar() {
		// Only a floating bar is docked here; a docked bar is left alone.
		if(!this.m_bFloating)
			return;
		
		//set floating state
		this.m_bFloating = false;
		
		int orientation = 0;

		if(this.m_pCurDockFrame==null)
			m_pCurDockFrame = this.m_pDockSite;
		
		RECT rc = new RECT();				
		// The panel stays hidden while it is added and docked, then is shown and activated.
		this.HideOrShow(false);
		
		this.AddToParent(m_pCurDockFrame);
		this.fireDockStyleChanged(this.m_btCurDockStyle);
		this.m_pCurDockFrame.DockControlBar(this, orientation,null);
		this.HideOrShow(true);
		m_pDockSite.ActivateFloatDockWindow(this);
		// When the previous frame does not accept several bars, the floating window's position is
		// remembered and that window is disposed.
		if((m_pPreDockFrame!=null)&&(!m_pPreDockFrame.m_bDockMany)){
			CBaseFrame.GetWindowRect(this.m_pMiFrameWnd.getComponent(),rc);
			m_ptPreFloating.x=rc.left;
			m_ptPreFloating.y=rc.top;				
			((JWindow)this.m_pMiFrameWnd.getComponent()).dispose();
		}
		
		this.m_pCurDockFrame.getContentPane().repaint();									
	}
	
	/**
	 * Syncs the control bar float state
	 */
	protected void syncFloatControlBar() {
		// rc is the remembered floating rectangle, built from the pre-floating point and size.
		getSize();
		RECT rc=new RECT();				
		rc.left=m_ptPreFloating.x;
		rc.top=m_ptPreFloating.y;
		rc.right=rc.left+m_sizePreFloating.cx;
		rc.bottom=rc.top+m_sizePreFloating.cy;
		// Already floating and running: only the existing floating window moves to the dropped
		// outline.
		if(m_bFloating && m_bRun){
			m_pCurDockFrame.getComponent().setBounds(
					this.m_rcCurrentTrack.left,
					this.m_rcCurrentTrack.top, 
					CBaseFrame.GetRectWidth(m_rcCurrentTrack), 
					CBaseFrame.GetRectHeight(m_rcCurrentTrack));
			this.m_pCurDockFrame.getContentPane().repaint();
			return;
		}
		this.fireDockStyleChanged(FLOAT);		
		m_bFloating = true;								
		m_pMiFrameWnd=new CMiFrameWnd(false);
		m_pMiFrameWnd.m_pMainDockSite = m_pDockSite;
		m_pMiFrameWnd.m_pFloatDockBar = this;
		
		m_pMiFrameWnd.CreateEx((Frame)this.m_pDockSite.getComponent());
			
		// A running bar may be leaving a dock, so its current placement becomes the previous one
		// before it is removed from the old frame, which lets SwapDockFrame bring it back.
		if(m_bRun){
			//may convert form dock to float,so deal first;
			m_btPreSecIndex = m_btCurSecIndex;
			m_pPreBlock = m_pCurBlock;
			m_btPreDockStyle = m_btCurDockStyle;
			m_pPreDockFrame = m_pCurDockFrame;
			//notify main frame float state
			if(m_pCurDockFrame!=null)//old frame
				m_pCurDockFrame.RemoveDockBar(this, m_pMiFrameWnd);
		}
		((Container)m_pMiFrameWnd.getContentPane()).add(BorderLayout.CENTER,this);
		int lx=rc.left,ty=rc.top;
		CBaseFrame.SetWindowPos(m_pMiFrameWnd.getComponent(),null,
				lx,ty,m_sizePreFloating.cx,m_sizePreFloating.cy,0);
		m_pMiFrameWnd.getComponent().setVisible(true);
		
		m_pMiFrameWnd.getContentPane().validate();
		
		// From here the new floating window is the bar's current frame.
		m_pCurDockFrame = m_pMiFrameWnd;
		this.relayoutDragLabel((byte)-1);
	}
}
