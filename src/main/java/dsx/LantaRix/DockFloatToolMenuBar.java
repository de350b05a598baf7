/*
 * Specializes the dockable float window for tool and menu bars that dock into shared rows
 * (ToolBarDOCKSECTION panels). A bar's size for a side is its centre component's preferred size
 * plus a 15 px gripper strip. DockToLastSection and EndDrag use that size to decide whether the
 * bar joins an existing row or starts a new one. EndDrag finishes a mouse drag in one of three
 * ways: it re-lays the bar inside its current row, moves it to another row or frame, or floats it.
 * childChanged re-lays a docked bar after its content changes, and floats it once its thickness no
 * longer matches its row; m_Section keeps the row built by createSection so removeFromDockSite can
 * take the bar out of that row's panel.
 */
package dsx.LantaRix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DockFloatToolMenuBar extends DockFloatWindow
{
	/**
	 * Set by createSection and read by removeFromDockSite; null until a section has been created.
	 */
	protected DOCKSECTION m_Section;

	public DockFloatToolMenuBar(DockFloatFrame m_pDockSite,String wndTitle)
	{
		super(m_pDockSite,wndTitle);
	}	
	
	protected boolean CanAdjustPos()
	{
		return true;
	}

	/**
	 * Only the dock side and min style are kept; the previous-bar argument plays no part for bars.
	 */
	protected void SaveTmpDockParm(byte btTmpDockStyle,DockFloatWindow pPreBar,	byte btTmpMinStyle)
	{
		m_btTmpDockStyle = btTmpDockStyle;
		m_btTmpMinStyle = btTmpMinStyle;
	}	
	
	protected boolean CanDockGeneric()
	{
		return false;
	}

	/**
	*	The bar's dock size: its content's preferred size plus the 15 px
	*	gripper on the gripper's side, for the side in m_btTmpDockStyle.
	*/
	void GetPossibleDockSize(SIZE sz,int xyHeight,RECT rc1,boolean bMinStyle)
	{
		// The layout must be a BorderLayout; with no centre component the size is 0x0 plus the
		// gripper.
		Component content = ((BorderLayout)getLayout()).getLayoutComponent(BorderLayout.CENTER);
		Dimension dim = content == null ? new Dimension() : content.getPreferredSize();
		sz.cx = dim.width;
		sz.cy = dim.height;
		// Sides 0 and 2 add the gripper to the height, the others add it to the width; for
		// example, 200x24 content gives 200x39 on side 0 and 215x24 on side 1.
		if ((m_btTmpDockStyle == 0) || (m_btTmpDockStyle == 2))
			sz.cy += 15;
		else
			sz.cx += 15;
	}
	
	//a bar docks at its own size for the side in m_btTmpDockStyle
	protected void initDockSize()
	{
		// Runs after the base sizing so that the bar's own size overwrites m_sizeNewDock.
		super.initDockSize();
		GetPossibleDockSize(m_sizeNewDock,0,null,false);
	}

	//a bar joins the last row of its kind on that side when its thickness fits
	protected void DockToLastSection()
	{
		DOCKSECTION pSec = null;
		// Only sides 0 to 3 have dock stacks; any other value, such as -1, leaves pSec null and
		// falls through to the base method.
		if ((m_btTmpDockStyle >= 0) && (m_btTmpDockStyle < 4))
			pSec = m_pDockSite.GetLastSection(m_btTmpDockStyle);
		SIZE size = new SIZE();
		GetPossibleDockSize(size,0,null,false);
		// Joins only a visible last row of the same kind (ID 2 for DockFloatMenuBar, 1 otherwise)
		// whose width on even sides, or height on odd sides, equals the bar's.
		if ((pSec != null) && pSec.m_bVisible && (pSec.m_iSecID == ((this instanceof DockFloatMenuBar) ? 2 : 1))
			&& (((m_btTmpDockStyle % 2 == 0) && (pSec.m_rc.right - pSec.m_rc.left == size.cx))
				|| ((m_btTmpDockStyle % 2 == 1) && (pSec.m_rc.bottom - pSec.m_rc.top == size.cy))))
		{
			// pt ends at the furthest right and bottom edges of the bars already in the row, so
			// bars ending at x=120 and x=250 give pt.x=250.
			Point pt = new Point();
			Component[] bars = ((ToolBarDOCKSECTION)pSec).m_hWnd.getComponents();
			for (int i = 0; i < bars.length; i++)
			{
				pt.x = Math.max(pt.x, bars[i].getX() + bars[i].getWidth());
				pt.y = Math.max(pt.y, bars[i].getY() + bars[i].getHeight());
			}
			m_btCurSecIndex = (byte)(m_pDockSite.m_ppDockStacks[m_btTmpDockStyle].m_DockSection.GetCount() - 1);
			((ToolBarDOCKSECTION)pSec).CreateNewLink(this,pt,false);
		}
		// The base docking step runs whether or not the bar was linked into the row.
		super.DockToLastSection();
	}

	protected void addDragLabel()
	{
		m_DragLabel = new ToolBarDragLabel();
		m_DragLabel.setFloatWindow(this);
		// The gripper sits on the WEST side of the bar's own layout.
		internalAdd(m_DragLabel,BorderLayout.WEST);
	}
	
	protected void AddToParent(CBaseFrame pBaseFrame)
	{
		// The bar is added to the frame's content pane only when m_bDockMany is false.
		if(!pBaseFrame.m_bDockMany)
		{
			JFrame frame = (JFrame)pBaseFrame.getComponent();
			frame.getContentPane().add(this,BorderLayout.WEST);
		}		
	}
	
	protected boolean hasHiddenArea()
	{
		// True only while floating; DragLabel uses this to decide whether to draw the close box.
		if(m_bFloating)
			return true;
		else return false;
	}
	
	protected void EndDrag(Point pt)
	{
		// Ends the drag tracking before the bar is placed.
		CancelLoop();		

		// Docks only for a side from 0 to 3 that dockableSide accepts; any other result floats the
		// bar.
		if (m_btTmpDockStyle != -1 && m_btTmpDockStyle < 4 &&	dockableSide(m_btTmpDockStyle))
		{
			// Adopts the size tracked during the drag.
			m_sizeNewDock.cx = m_sizeTmp.cx; 	
			m_sizeNewDock.cy = m_sizeTmp.cy;

			// start Do Dock;
			m_ptLeftTopPos.x = m_rcCurrentTrack.left;
			m_ptLeftTopPos.y = m_rcCurrentTrack.top;

			Point pt1 = new Point();
			pt1.x = m_ptLeftTopPos.x;
			pt1.y = m_ptLeftTopPos.y;

			// m_bConvert stays true while the bar is moved and is cleared on both docking exits.
			m_bConvert = true;
			
			ToolBarDOCKSECTION section = null;
			
			// For an existing row, the target is entry m_btTmpSecIndex of the target side's stack;
			// for a new row, section stays null and is only used behind !m_bNewSec checks.
			if(!m_bNewSec)
			{
				section = (ToolBarDOCKSECTION)m_pDockSite.m_ppDockStacks[m_btTmpDockStyle].m_DockSection.m_ppPtr[m_btTmpSecIndex];
			}

			// Dropped back on the same frame, side and row: the bar is only re-laid inside its row
			// and nothing is removed.
			if((m_pCurDockFrame == m_pTmpDockFrame) && (m_btCurDockStyle == m_btTmpDockStyle)
				&& (m_btCurSecIndex == m_btTmpSecIndex) && (!m_bNewSec))
			{//don't remove;				
				section.Relayout(this,pt1,true);
				m_bConvert = false;
				
				pt = getLocation();
				m_ptLeftTopPos.x = pt.x;
				m_ptLeftTopPos.y = pt.y;
				return;
			}

			//remove the bar from its current frame
			m_pCurDockFrame.RemoveDockBar(this,m_pTmpDockFrame);
			m_iFrameRemoved = 1;

			CBaseFrame		pcurDocksite = m_pCurDockFrame;
			byte	btCurDockStyle = m_btCurDockStyle;

			byte btCurSecIndex = m_btCurSecIndex;
			CDockBlock  pCurBlock = m_pCurBlock;

			// On a different frame, the previous placement becomes current so that PermRemove
			// detaches from it, and the saved current placement then becomes the previous one.
			if (m_pCurDockFrame == m_pTmpDockFrame)
			{
				// same frame: nothing to restore
			}
			else
			{
				m_pCurDockFrame = m_pPreDockFrame;
				m_btCurDockStyle = m_btPreDockStyle;
				m_btCurSecIndex = m_btPreSecIndex;
				m_pCurBlock = m_pPreBlock;

				if(m_pCurDockFrame != null)
				{
					m_pCurDockFrame.PermRemove(this);
				}

				m_pPreDockFrame = pcurDocksite;
				m_btPreDockStyle = btCurDockStyle;
				m_btPreSecIndex = btCurSecIndex;
				m_pPreBlock = pCurBlock;
			}

			m_btCurDockStyle = m_btTmpDockStyle;
			m_btCurSecIndex = m_btTmpSecIndex;		
			if (m_bNewSec == false)
			{
				section.CreateNewLink(this,pt1,true);			
			}
			else
			{
				m_pCurBlock = null;
			}
			
			// Listeners hear of the new side before DockControlBar places the bar.
			fireDockStyleChanged(m_btTmpDockStyle);

			m_pTmpDockFrame.DockControlBar(this,0,null);
			m_ptLeftTopPos = getLocation();
			m_bConvert = false;

			HideOrShow(true);

			// The current frame is switched only after docking has completed.
			m_pCurDockFrame = m_pTmpDockFrame;
			m_btCurDockStyle = m_btTmpDockStyle;
			
			relayoutDragLabel((byte)-1);
			
			repaint();
		}
		else
		{
			//float
			if (m_rcCurrentTrack.top < 0)
			{
				int lNum = m_rcCurrentTrack.bottom - m_rcCurrentTrack.top;
				m_rcCurrentTrack.top = 0;
				m_rcCurrentTrack.bottom = lNum;
			}

			m_ptPreFloating.x = m_rcCurrentTrack.left; 
			m_ptPreFloating.y = m_rcCurrentTrack.top;

			FloatControlBar();
		}		
	}
	
	protected DOCKSECTION createSection(CBaseFrame pParentFrame)
	{
		// The new row holds this bar as its first child and is remembered in m_Section.
		ToolBarDOCKSECTION section = new ToolBarDOCKSECTION();
		section.addChild(this);
		section.setParent(pParentFrame);

		m_Section = section;
		
		return section;
	}
	
	public void reposition()
	{
		childChanged();
	}
	
	/**
	*	Lays the bar out again; a docked bar whose new size no longer
	*	fits its section is floated.
	*/
	protected void childChanged()
	{
		// Does nothing before initialization or while the bar is hidden.
		if(!m_bInitialized)
			return;

		if(!isVisible())
		{
			return;
		}

		if (m_bFloating == false)
		{
			//dock
			m_btTmpDockStyle = m_btCurDockStyle;			

			GetPossibleDockSize(m_sizeNewDock,0,null,false);

			ToolBarDOCKSECTION section = (ToolBarDOCKSECTION)m_pDockSite.m_ppDockStacks[m_btCurDockStyle].m_DockSection.m_ppPtr[m_btCurSecIndex];
			boolean fVertical = false;
			// Sides 1 and 3 compare the row's height, the others its width; a 200-wide row with a
			// bar now 230 wide floats the bar.
			if ((m_btCurDockStyle == 1) || (m_btCurDockStyle == 3))
			{
				fVertical = true;
			}

			if((fVertical && (section.m_rc.bottom - section.m_rc.top == m_sizeNewDock.cy))
					||(!fVertical && (section.m_rc.right - section.m_rc.left == m_sizeNewDock.cx)))
			{//no change
				m_bConvert = false;

				Point pt = new Point();		
				Point pt1 = getLocation();
				m_ptLeftTopPos.x = pt1.x;
				m_ptLeftTopPos.y = pt1.y;
				pt.x = pt1.x;
				pt.y = pt1.y;

				section.Relayout(this,pt,false);

				relayoutDragLabel((byte)-1);
			}
			else
			{				
				floatIt();
			}			
		}
		else 
		{			
			//float
			relayoutDragLabel((byte)-1);
		}
	}

	/**
	remove our bar from the position from which it was dropped	
	*/
	protected void removeFromDockSite()
	{
		if(m_Section != null)
		{
			// Detaches the bar from its row's panel before the base removal.
			JPanel panel = ((ToolBarDOCKSECTION)m_Section).m_hWnd;
			if(panel != null)
			{				
				panel.remove(this);
				panel.invalidate();
				panel.repaint();
			}
		}

		super.removeFromDockSite();
	}
}
