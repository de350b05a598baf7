/*
 * Keeps one dock section: a rectangle m_rc, a binary tree of blocks rooted at m_pDockState whose
 * nodes with a pfloatdockbar are the float windows, and a slider window. AddFDToBlock splits a
 * sibling's space to make room for a docked window, while AdjustBlock and PermRemove give space
 * back and unlink blocks. CheckDockInBlock and InnerSection hit-test a drag point, and Move and
 * Shrink shift or refit the section through CBaseFrame. SaveStates, SaveBlocks and SaveBlock write
 * the tree to an object stream in the order that LoadBlocks and LoadBlock read it. createSliderWnd
 * must run before Move, Shrink or InnerSection, since they use m_pSliderWnd unchecked.
 */
package dsx.LantaRix;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class DOCKSECTION {
    /**
     * Neighbouring sections at each end; SaveStates stores their stack indices and Shrink
     * subtracts their stacks' displayed size from this section's extent.
     */
    public DOCKSECTION								m_pLTSection, m_pRBSection;	//Section's range.
	/**
	 * Kept in content-pane coordinates: CheckDockInBlock converts a copy to screen coordinates
	 * through the dock site's content pane, Move shifts it, and Shrink and RecalSecRect rebuild
	 * it.
	 */
	public  RECT									m_rc;						// The whole area.
	/**
	 * Tree nodes are linked by pfchild, pschild and pparent; only nodes with a pfloatdockbar get a
	 * record from SaveBlock.
	 */
	public  CDockBlock								m_pDockState;				// Root block.
	public  CSliderWnd								m_pSliderWnd;
	/**
	 * When false, Move and Shrink return at once; removeSliderWnd clears it.
	 */
	public  boolean									m_bVisible;
	public  int									    m_iSecID;
	/**
	 * Slider thickness, handed to the slider in createSliderWnd; the 5-pixel separator in
	 * AddFDToBlock and AdjustBlock is a separate literal.
	 */
	protected int									m_iWH;

	public DOCKSECTION() {
        m_iWH = 5;
        m_rc = new RECT();
		m_iSecID = 0;
	}

	/**
	 * Makes room for a float window whose current block is already in the tree: it finds the
	 * nearest ancestor whose other child is present and non-empty, shrinks that sibling, places
	 * the window on the freed side and adds a minor slider between them. Without a parent it
	 * returns at once, and if every sibling up to the root is empty nothing is placed.
	 */
	protected void AddFDToBlock(CBaseFrame pdockfdrop, DockFloatWindow pfdrop) {
		CDockBlock pblock, pparent, pc;
		int		style;
		int		align;
		RECT	rcfrom, rcparent;

		pblock = pfdrop.m_pCurBlock;
		pparent = pblock.pparent;
		if (pparent == null) {
			return;
		}

		// The sibling takes the opposite alignment.
		if (pblock.btalign == 1) {
			align = 3;
		}
		else if (pblock.btalign == 3) {
			align = 1;
		}
		else if (pblock.btalign == 0) {
			align = 2;
		}
		else {
			align = 0;
		}

		// Only the immediate parent's other child is realigned, even when the walk below climbs
		// higher.
		if (pparent.pfchild != null && pparent.pfchild != pblock) {
			pparent.pfchild.btalign = (byte)align;
		}
		else if (pparent.pschild != null && pparent.pschild != pblock) {
			pparent.pschild.btalign = (byte)align;
		}

		// Climbs past ancestors whose other child is missing or empty; the work below runs once,
		// for the first usable sibling.
		while (pparent != null) {
			pc = null;
			if (pparent.pfchild != null && pparent.pfchild != pblock) {
				pc = pparent.pfchild;
			}
			else if (pparent.pschild != null && pparent.pschild != pblock) {
				pc = pparent.pschild;
			}

			if (pc == null || pc.bempty) {
				pblock = pparent;
				pparent = pparent.pparent;
				if (pparent == null) {
					break;
				}
				continue;
			}

			// Parent style 1 or 3 splits heights; any other style splits widths.
			if (pparent.btstyle == 1 || pparent.btstyle == 3) {
				style = 1;
			}
			else {
				style = 0;
			}

			rcparent = new RECT();
			pc.GetBlockRect(rcparent);

			rcfrom = new RECT();
			rcfrom.Copy(rcparent);

            RECT rcSlider = new RECT();
            rcSlider.Copy(rcparent);

            int iDockPixsize = 0;
            if (style == 0) {
                if (pblock.btalign == 2) {
                    int i = CBaseFrame.GetRectWidth(rcparent);
                    // The window gets 1/(fratio+1) of the space left after the 5-pixel separator;
                    // width 205 with fratio 1 gives 100, so the sibling loses 105 on its right and
                    // the slider starts at right-105.
                    iDockPixsize = (int)((i - 5)/ (pparent.fratio+1));
                    rcfrom.right -= (iDockPixsize + 5);
                    pdockfdrop.ShrinkBlock(pc, rcfrom, (byte)0, 0);
                    pfdrop.SetWindowPos(rcparent.right - iDockPixsize, rcparent.top, iDockPixsize, CBaseFrame.GetRectHeight(rcparent));
                    rcSlider.left = rcparent.right - iDockPixsize - 5;
                }
                else {
                    int i = CBaseFrame.GetRectWidth(rcparent);
                    // Here the window gets fratio/(fratio+1) on the left; width 205 with fratio 3
                    // gives 150, so the sibling's left moves in by 155 and the slider starts at
                    // left+150.
                    iDockPixsize = (int)(pparent.fratio * (i - 5) / (pparent.fratio+1));
                    rcfrom.left += (iDockPixsize + 5);
                    pdockfdrop.ShrinkBlock(pc, rcfrom, (byte)0, 0);
                    CBaseFrame.SetWindowPos(pfdrop, null, rcparent.left, rcparent.top, iDockPixsize, CBaseFrame.GetRectHeight(rcparent), 0);
                    pfdrop.SetWindowPos(rcparent.left, rcparent.top, iDockPixsize, CBaseFrame.GetRectHeight(rcparent));
                    rcSlider.left += iDockPixsize;
                }
                rcSlider.right = rcSlider.left + 5;
            } else {
                if (pblock.btalign == 3) {
                    int i = CBaseFrame.GetRectHeight(rcparent);
                    // Same split as the width case, using heights; alignment 3 puts the window
                    // against the bottom edge.
                    iDockPixsize = (int)((i - 5)/(pparent.fratio+1));
                    rcfrom.bottom -= (iDockPixsize + 5);
                    pdockfdrop.ShrinkBlock(pc, rcfrom, (byte)1, 0);
                    pfdrop.SetWindowPos(rcparent.left, rcparent.bottom - iDockPixsize, CBaseFrame.GetRectWidth(rcparent), iDockPixsize);
                    rcSlider.top = rcparent.bottom - iDockPixsize - 5;
                }
                else {
                    int i = CBaseFrame.GetRectHeight(rcparent);
                    iDockPixsize = (int)(pparent.fratio * (i - 5) / (pparent.fratio+1));
                    rcfrom.top += (iDockPixsize + 5);
                    pdockfdrop.ShrinkBlock(pc, rcfrom, (byte)1, 0);
                    pfdrop.SetWindowPos(rcparent.left, rcparent.top, CBaseFrame.GetRectWidth(rcparent), iDockPixsize);
                    rcSlider.top += iDockPixsize ;
                }
                rcSlider.bottom = rcSlider.top + 5;
            }

			// The minor slider is owned by the parent block; AdjustBlock deletes it when space is
			// given back.
			pparent.pminsliderwnd = new CSliderWnd();
			pparent.pminsliderwnd.setDockFrame(pdockfdrop);
			pparent.pminsliderwnd.m_bMinor = true;
			pparent.pminsliderwnd.m_btDockStyle = (byte)style;
			pparent.pminsliderwnd.m_pDockBlock = pparent;
            CBaseFrame.SetWindowPos(pparent.pminsliderwnd, null, rcSlider.left, rcSlider.top, CBaseFrame.GetRectWidth(rcSlider), CBaseFrame.GetRectHeight(rcSlider), 0);
            break;
		}
    }

    /**
     * Gives a removed block's space back to its nearest non-empty sibling, marking each ancestor
     * whose other child is missing or empty as empty on the way up. The sibling grows toward the
     * removed side by rcchanged's height or width plus 5, so a 100-pixel-high removal grows it by
     * 105. Returns true when the walk passes the root without finding one, meaning the section is
     * empty, and false otherwise.
     */
    boolean AdjustBlock(CBaseFrame pdockFrame, CDockBlock pblock, RECT rcchanged) {
		CDockBlock pparent, pc;
		RECT rcparent,  rc;

        rcparent = new RECT();

        rc = new RECT();
        rc.Copy(rcchanged);

        pparent = pblock.pparent;

		int nrecursive = 0;

		while (true) {
			if (pparent == null) {
				return true;
			}

			pc = null;
			if (pparent.pfchild != null && pparent.pfchild != pblock) {
				pc = pparent.pfchild;
			}
			else if (pparent.pschild != null && pparent.pschild != pblock) {
				pc = pparent.pschild;
			}

			if (pc == null || pc.bempty) {
				pparent.bempty = true;
				pblock = pparent;
				pparent = pparent.pparent;
				continue;
			}

			// Ok: we found one pc which should be the root one to holding pblock.
			if (pparent.pminsliderwnd != null) {
				pparent.pminsliderwnd.delete();
				pparent.pminsliderwnd = null;
			}

			pc.GetBlockRect(rcparent);

			if (pparent.btstyle == 1 || pparent.btstyle == 3) {
				int separators = 5;
				separators += CBaseFrame.GetRectHeight(rc);

                if (pblock.btalign == 3) {
                    rcparent.bottom += separators;
                } else {
                    rcparent.top -= separators;
                }

                // pblock.pparent equals pparent here, because both advance together in the loop.
                pdockFrame.ShrinkBlock(pblock.pparent, rcparent, (byte)1, nrecursive);
			} else {
				int separators =  5;
				separators += CBaseFrame.GetRectWidth(rc);

                if (pblock.btalign == 2) {
                    rcparent.right += separators;
                } else {
                    rcparent.left -= separators;
                }

                pdockFrame.ShrinkBlock(pblock.pparent, rcparent, (byte)0, nrecursive);
			}
			break;
		}

		return false;
	}

	/**
	 * Hit-tests a drag point. Windows that can dock generically are handed to the root block,
	 * which may fill pattachfld, and dwHintDock[0] stays 0 on that path. Otherwise only the
	 * section's edges are checked, through InnerSection, on the rectangle in screen coordinates.
	 */
	protected byte CheckDockInBlock(
			DockFloatWindow   pfdockfrm,
			Point     				point,		SIZE   size,
									int     							dwDockStyle,
			DockFloatWindow[] pattachfld,
			int[] dwHintDock) {
		byte bDockStyle;
		RECT rcfield = new RECT();
        dwHintDock[0] = 0;
        if (pfdockfrm.CanDockGeneric()) {
			return m_pDockState.CheckDockInBlock(pfdockfrm, point, size, dwDockStyle, pattachfld);
		}

        // If current priDock is a minor pri, then
		// We should consider sub-dock section.
		rcfield.Copy(m_rc);
        CBaseFrame.RectClientToScreen(pfdockfrm.m_pDockSite.m_ContentPane, rcfield);
        bDockStyle = InnerSection(rcfield, point, dwHintDock);
		return bDockStyle;
	}

    boolean CheckIfAllEmpty() {
		return m_pDockState.CheckIfAllEmpty();
	}

    /**
     * True when any block in the subtree has a float dock bar; searches depth-first, the first
     * child before the second, and stops at the first hit.
     */
    protected boolean CheckValidBlock(CDockBlock pblock) {
		if (pblock.pfloatdockbar != null) {
			return true;
		}
		boolean bParam = false;
		if (pblock.pfchild != null) {
			bParam = CheckValidBlock(pblock.pfchild);
		}

		if (bParam) {
			return true;
		}

		if (pblock.pschild != null) {
			bParam = CheckValidBlock(pblock.pschild);
        }

		return bParam;
	}

	/**
	 * An empty current block yields an all-zero rectangle; otherwise the window's client rectangle
	 * is used.
	 */
	protected void GetRemoveRect(DockFloatWindow pfdrop, RECT rc) {
		if (pfdrop.m_pCurBlock.bempty) {
			rc.left = 0;
			rc.top = 0;
			rc.right = 0;
			rc.bottom = 0;
			return;
		}

        CBaseFrame.GetClientRect(pfdrop, rc);
	}

	/**
	 * Turns AlignRect's code into a hint that depends on the slider style. Style 1 maps code 3 to
	 * hint 1 and code 7 to hint 2, and style 3 the reverse; style 0 maps 1 to hint 1 and 5 to hint
	 * 2, and style 2 the reverse. Any other case returns -1; a hit returns 2*style+1, so style 1
	 * with code 7 sets hint 2 and returns 3.
	 */
	protected byte InnerSection(RECT rcSection, Point pt, int[] dwHintDock) {
		byte dwret = CBaseFrame.AlignRect(rcSection, pt);
		dwHintDock[0] = 0;
        if (dwret != -1) {
            if (m_pSliderWnd.m_btDockStyle == 1) {
                if (dwret == 3) {
                    dwHintDock[0] = 1;
                }
                else if (dwret == 7) {
                    dwHintDock[0] = 2;
                }
            }
            else if (m_pSliderWnd.m_btDockStyle == 3) {
                if (dwret == 3) {
                    dwHintDock[0] = 2;
                }
                else if (dwret == 7) {
                    dwHintDock[0] = 1;
                }
            }
            else if (m_pSliderWnd.m_btDockStyle == 0) {
                if (dwret == 1) {
                    dwHintDock[0] = 1;
                }
                if (dwret == 5) {
                    dwHintDock[0] = 2;
                }
            }
            else if (m_pSliderWnd.m_btDockStyle == 2) {
                if (dwret == 1) {
                    dwHintDock[0] = 2;
                }
                if (dwret == 5) {
                    dwHintDock[0] = 1;
                }
            }
            if (dwHintDock[0] == 0) {
                dwret = -1;
            }
            else {
				dwret = (byte)(2 * m_pSliderWnd.m_btDockStyle + 1);
            }
        }

        return dwret;
	}

	/**
	 * Moves the blocks first, then shifts m_rc by pixelleft: left for style 2, right for 0, up for
	 * 3, down for any other value. The slider moves by the same signed amount.
	 */
	protected void Move(CBaseFrame pdockFrame, byte btstyle, int nsecID, int pixelleft, int dwPos) {
		if (!m_bVisible) {
			return;
		}

        MoveBlock(pdockFrame, pixelleft, btstyle, dwPos);
        if (btstyle == 2) {
			m_rc.left -= pixelleft;
			m_rc.right -= pixelleft;
		}
        else if (btstyle == 0) {
			m_rc.left += pixelleft;
			m_rc.right += pixelleft;
		}
        else if (btstyle == 3) {
			m_rc.top -= pixelleft;
			m_rc.bottom -= pixelleft;
		}
        else {
			m_rc.top += pixelleft;
			m_rc.bottom += pixelleft;
		}

		if (btstyle == 2 || btstyle == 3) {
			m_pSliderWnd.MoveTo(-pixelleft, dwPos);
		}
		else {
			m_pSliderWnd.MoveTo(pixelleft, dwPos);
		}
	}

	protected void MoveBlock(CBaseFrame pdockFrame, int pixelleft, byte btstyle, int dwPos) {
		pdockFrame.MoveBlock(m_pDockState, pixelleft, btstyle, dwPos);
	}

    /**
     * Unlinks a block. If its parent is left childless, the parent is removed in turn; otherwise
     * the remaining child takes the parent's place and alignment under the grandparent. Below the
     * root the remaining child simply stays the root's only child. Returns true only when the
     * removal climbs to the root.
     */
    boolean PermRemove(CDockBlock pblock) {
		CDockBlock pparent = pblock.pparent;
		if (pparent == null) {
			// Then we should reside the whole section.
			return true;
		}
		if (pblock == pparent.pfchild) {
			pparent.pfchild = null;
			if (pparent.pschild == null) {
                return PermRemove(pparent);
            } else if (pparent.pparent != null) {
                pparent.pschild.pparent = pparent.pparent;
				pparent.pschild.btalign = pparent.btalign;
				if (pparent.pparent.pfchild == pparent) {
					pparent.pparent.pfchild = pparent.pschild;
				} else {
					pparent.pparent.pschild = pparent.pschild;
				}
			}
		}
		else
        {
            pparent.pschild = null;
			if (pparent.pfchild == null) {
                return PermRemove(pparent);
            } else if (pparent.pparent != null) {
                pparent.pfchild.pparent = pparent.pparent;
				pparent.pfchild.btalign = pparent.btalign;
				if (pparent.pparent.pfchild == pparent) {
					pparent.pparent.pfchild = pparent.pfchild;
				} else {
					pparent.pparent.pschild = pparent.pfchild;
				}
			}
		}

		return false;
	}

	/**
	 * Rebuilds m_rc from the outermost blocks that FindBlockOrder reports. With neither, it uses
	 * the root window's client rectangle; with one, that block's rectangle; with both, the span
	 * from the first to the second's bottom (styles 1 and 3) or right edge. A left of -6000 marks
	 * a rectangle as unusable.
	 */
	protected void RecalSecRect() {
		CDockBlock[] ql = new CDockBlock[1], qr = new CDockBlock[1];
		RECT rcl = new RECT(), rcr  = new RECT();

		m_pDockState.FindBlockOrder(ql, qr, rcl, rcr);

		if (ql[0] == null && qr[0] == null) {
            CBaseFrame.GetClientRect(m_pDockState.pfloatdockbar, m_rc);
		} else if (ql[0] == null) {
            m_rc.Copy(rcr);
		} else if (qr[0] == null) {
            m_rc.Copy(rcl);
		} else if (rcl.left != -6000 && rcr.left != -6000) {
			// To the maximum.
            m_rc.Copy(rcl);
			if (m_pDockState.btstyle == 1 || m_pDockState.btstyle == 3) {
				m_rc.bottom = rcr.bottom;
			} else {
				m_rc.right = rcr.right;
			}
		}
        else if (rcl.left == -6000 && rcr.left != -6000) {
            m_rc.Copy(rcr);
		}
        else if (rcl.left != -6000 && rcr.left == -6000) {
            m_rc.Copy(rcl);
		}
        else {
			// Both invalid.
			m_rc.left = m_rc.top = m_rc.right = m_rc.bottom = 0;
		}
	}

	/**
	 * Writes only for a block with a float window: the title, then nine Integers in LoadBlock's
	 * order, namely left, top, width, height, the pre-floating left, top, right and bottom, and 1
	 * or 0 for visibility. Sets bit 0 of pdwFlags[0] when the window is visible and floating, or
	 * hidden with no current dock frame.
	 */
	protected void SaveBlock(ObjectOutputStream ar, CDockBlock pblock, int[] pdwFlags)
			throws IOException {
		if (pblock.pfloatdockbar != null) {
			// Only save geometric properties, won't save logical ones.
			ar.writeObject(pblock.pfloatdockbar.getTitle());

			RECT rcfloatwnd = new RECT();
			if (pblock.pfloatdockbar.isVisible()) {
                CBaseFrame.GetClientRect(pblock.pfloatdockbar, rcfloatwnd);
			}
			else {
				// Use old or default value.
				rcfloatwnd.left = pblock.pfloatdockbar.m_ptLeftTopPos.x;
				rcfloatwnd.top = pblock.pfloatdockbar.m_ptLeftTopPos.y;
				rcfloatwnd.right = rcfloatwnd.left + pblock.pfloatdockbar.m_sizeNewDock.cx;
				rcfloatwnd.bottom = rcfloatwnd.top + pblock.pfloatdockbar.m_sizeNewDock.cy;
			}

			ar.writeObject(new Integer(rcfloatwnd.left));
			ar.writeObject(new Integer(rcfloatwnd.top));

			if (!pblock.bempty) {
				ar.writeObject(new Integer(rcfloatwnd.right - rcfloatwnd.left));	// sizenewdock.cx = rc.right-rc.left.
				ar.writeObject(new Integer(rcfloatwnd.bottom - rcfloatwnd.top));
			}
			else {
				// Use old better size.
				ar.writeObject(new Integer(pblock.pfloatdockbar.m_sizeNewDock.cx));
				ar.writeObject(new Integer(pblock.pfloatdockbar.m_sizeNewDock.cy));
			}

			ar.writeObject(new Integer(pblock.pfloatdockbar.m_ptPreFloating.x));
			ar.writeObject(new Integer(pblock.pfloatdockbar.m_ptPreFloating.y));
			ar.writeObject(new Integer(pblock.pfloatdockbar.m_ptPreFloating.x + pblock.pfloatdockbar.m_sizePreFloating.cx));
			ar.writeObject(new Integer(pblock.pfloatdockbar.m_ptPreFloating.y + pblock.pfloatdockbar.m_sizePreFloating.cy));

			boolean bVisible = pblock.pfloatdockbar.isVisible();
			ar.writeObject(new Integer(bVisible ? 1 : 0));

			// Flag the block as floating.
            if (bVisible) {
                if (pblock.pfloatdockbar.m_bFloating) {
					pdwFlags[0] |= 1;
				}
			}
            else if (pblock.pfloatdockbar.m_pCurDockFrame == null) {
				pdwFlags[0] |= 1;
			}
		}
	}

	/**
	 * Writes the subtree in pre-order: the ratio times 1000 (0.5 becomes 500), then LEFTBLOCK with
	 * the first subtree or LEFTNONE, then the same for the right side, then the SaveBlock record
	 * for a leaf, and last the packed flags.
	 */
	protected void SaveBlocks(ObjectOutputStream ar, CDockBlock pdockblock)
			throws IOException {
		String szNone = "LEFTNONE";
		String szRightNone = "RIGHTNONE";

		ar.writeObject(new Integer((int)(pdockblock.fratio*1000.0f)));
		int[]  dwFlags = new int[1];

		// Alignment, style and float flag packed into one value.
		dwFlags[0] = pdockblock.btalign;
		// Alignment goes in bits 16-23, style in bits 8-15 and the float flag in bit 0; alignment
		// 2 with style 1 and floating gives 0x020101.
		dwFlags[0] <<= 8;
		dwFlags[0] |= pdockblock.btstyle;
		dwFlags[0] <<= 8;

		if (pdockblock.pfchild != null || pdockblock.pschild != null) {
			if (pdockblock.pfchild != null) {
				ar.writeObject("LEFTBLOCK");
				SaveBlocks(ar, pdockblock.pfchild);
			}
			else {
				ar.writeObject(szNone);
			}

			if (pdockblock.pschild != null) {
				ar.writeObject("RIGHTBLOCK");
				SaveBlocks(ar, pdockblock.pschild);
			}
			else {
				ar.writeObject(szRightNone);
			}
		}
		else {
			ar.writeObject(szNone);
			ar.writeObject(szRightNone);

			// Leaf block: save the float window itself.
			SaveBlock(ar, pdockblock, dwFlags);
		}

		// For a leaf without a float window SaveBlock writes nothing, so this Integer directly
		// follows RIGHTNONE; LoadBlocks tells the two cases apart by type.
		ar.writeObject(new Integer(dwFlags[0]));
	}

	// Read back what SaveBlock wrote after the window's title.
	protected void LoadBlock(ObjectInputStream ar, CDockBlock pblock, String sztitle)
			throws IOException, ClassNotFoundException {
		pblock.sztitle = sztitle;
		pblock.idockleft = ReadInt(ar);
		pblock.idocktop = ReadInt(ar);
		pblock.sizedock.cx = ReadInt(ar);
		pblock.sizedock.cy = ReadInt(ar);
		pblock.prc.left = ReadInt(ar);
		pblock.prc.top = ReadInt(ar);
		pblock.prc.right = ReadInt(ar);
		pblock.prc.bottom = ReadInt(ar);
		pblock.previsible = ReadInt(ar) == 1;
	}

	// Read back the tree SaveBlocks wrote; every block is empty till its window claims it.
	protected CDockBlock LoadBlocks(ObjectInputStream ar)
			throws IOException, ClassNotFoundException {
		CDockBlock pdockblock = new CDockBlock();
		pdockblock.bempty = true;
		// Integer division in SaveBlocks kept three decimals at most, so 500 returns as 0.5.
		pdockblock.fratio = ReadInt(ar) / 1000.0f;

		// Only the BLOCK markers lead to a subtree; LEFTNONE and RIGHTNONE are just consumed.
		if ("LEFTBLOCK".equals(ar.readObject())) {
			pdockblock.pfchild = LoadBlocks(ar);
			pdockblock.pfchild.pparent = pdockblock;
		}
		if ("RIGHTBLOCK".equals(ar.readObject())) {
			pdockblock.pschild = LoadBlocks(ar);
			pdockblock.pschild.pparent = pdockblock;
		}

		Object flags = ar.readObject();
		if (pdockblock.pfchild == null && pdockblock.pschild == null && flags instanceof String) {
			// Leaf block: the float window's record.
			LoadBlock(ar, pdockblock, (String)flags);
			flags = ar.readObject();
		}
		int dwFlags = ((Integer)flags).intValue();
		// Undoes the packing in SaveBlocks: each byte cast keeps the low eight bits of the shifted
		// value, and bit 0 becomes bregempty.
		pdockblock.btalign = (byte)(dwFlags >> 16);
		pdockblock.btstyle = (byte)(dwFlags >> 8);
		pdockblock.bregempty = (dwFlags & 1) == 1;
		return pdockblock;
	}

	/**
	 * A non-Integer object here fails with ClassCastException.
	 */
	protected static int ReadInt(ObjectInputStream ar) throws IOException, ClassNotFoundException {
		return ((Integer)ar.readObject()).intValue();
	}

	/**
	 * Writes one Integer 0 between the neighbour indices and the ROOTBLOCK marker.
	 */
	protected void SaveExtraSecInfo(ObjectOutputStream ar) throws IOException {
		ar.writeObject(new Integer(0));
	}

	// Save sec informations.
	protected int SaveStates(CBaseFrame pMainFrame, ObjectOutputStream ar, int m, int iLTStack, int iRBStack)
			throws IOException {
		int lt, rb;

		// Sections with no float window are skipped and m is returned unchanged; a written section
		// is named SEC plus m and m grows by one, so m 2 writes SEC2 and returns 3.
		if (CheckValidBlock(m_pDockState)) {
			String szSecName = new StringBuffer("SEC").append(m).toString();
			ar.writeObject(szSecName);

            // So we will have the width and height in the sec structure.
			ar.writeObject(new Integer(m_rc.right-m_rc.left));
			ar.writeObject(new Integer(m_rc.bottom-m_rc.top));

			// -1 stands for a missing neighbour; otherwise the frame's index of the neighbour in
			// the given stack is stored.
			lt = -1;
			if (m_pLTSection != null) {
				lt = pMainFrame.GetSecIndex(iLTStack, m_pLTSection);
			}
			rb = -1;
			if (m_pRBSection != null) {
				rb = pMainFrame.GetSecIndex(iRBStack, m_pRBSection);
			}

			ar.writeObject (new Integer(lt));
			ar.writeObject (new Integer(rb));

			// Extra
			SaveExtraSecInfo(ar);

			// Plus blocks.
			CDockBlock pdockblock = m_pDockState;
			ar.writeObject("ROOTBLOCK");
			SaveBlocks(ar, pdockblock);

			m++;
		}

		return m;
	}

	/**
	 * Refits a visible section: across its dock direction m_rc spans rcBound minus the
	 * neighbouring stacks' displayed size. If the section's centre lies outside dwPos to nLimit,
	 * only m_rc has changed when it returns. Otherwise the slider is stretched to the new span,
	 * the blocks are laid out again and the slider is repainted.
	 */
	protected void Shrink(CBaseFrame pdockFrame, RECT rcBound, byte btDockBlock, int dwPos, int nLimit, int pfVPos) {
		int pos, w, h;

		if (!m_bVisible) {
			return;
		}

		RECT rc = new RECT();

		w = CBaseFrame.GetRectWidth(m_rc);
		h = CBaseFrame.GetRectHeight(m_rc);

		if (btDockBlock == 1 || btDockBlock == 3) {
			pos = (m_rc.top + m_rc.bottom) / 2;
			int upLimit = pdockFrame.GetStackDisplayHW((byte) 0, m_pLTSection);
			int downLimit = pdockFrame.GetStackDisplayHW((byte) 2, m_pRBSection);
			m_rc.left = rcBound.left + upLimit;
			m_rc.right = rcBound.right - downLimit;
		}
		else {
			pos = (m_rc.left + m_rc.right) / 2;
			int upLimit = pdockFrame.GetStackDisplayHW((byte) 1, m_pLTSection);
			int downLimit = pdockFrame.GetStackDisplayHW((byte) 3, m_pRBSection);
			m_rc.top = rcBound.top + upLimit;
			m_rc.bottom = rcBound.bottom - downLimit;
		}

		if (pos < dwPos || pos > nLimit) {
			return; // At uppermost or lowermost place. Can not shrink.
		}

        CBaseFrame.GetClientRect(m_pSliderWnd, rc);

		// Passes on the cross axis: styles 1 and 3 become 0, styles 0 and 2 become 1, and any
		// other value 0.
		if (btDockBlock == 1 || btDockBlock == 3) {
			rc.left = m_rc.left;
			rc.right = m_rc.right;
			btDockBlock = 0;
		}
		else if (btDockBlock == 0 || btDockBlock == 2) {
			rc.top = m_rc.top;
			rc.bottom = m_rc.bottom;
			btDockBlock = 1;
		}
		else {
			btDockBlock = 0;
		}

		ShrinkBlock(pdockFrame, btDockBlock, pfVPos);
		CBaseFrame.RefreshWindow(m_pSliderWnd, rc, pfVPos);
	}

	protected void ShrinkBlock(CBaseFrame pdockFrame, byte btDockBlock, int dwPos) {
		pdockFrame.ShrinkBlock(m_pDockState, m_rc, btDockBlock, dwPos);
	}
    /**
     * Must run before Move, Shrink or InnerSection, which use the slider without a null check.
     */
    protected void createSliderWnd(CBaseFrame pmainFrame, byte btstyle) {
        m_pSliderWnd = new CSliderWnd();
        m_pSliderWnd.m_btDockStyle = btstyle;
        m_pSliderWnd.setDockFrame(pmainFrame);
        m_pSliderWnd.setWH(m_iWH);
    }
    protected void refreshDockWindow(DockFloatWindow pFD, RECT rcWorld) {
        pFD.SetWindowPos(rcWorld);
    }
	protected int getWH() {return m_iWH;}
	/**
	 * Marking the section invisible makes Move and Shrink return at once; a second call only
	 * clears the flag again.
	 */
	protected void removeSliderWnd() {
		if (m_pSliderWnd != null) {
			m_pSliderWnd.delete();
			m_pSliderWnd = null;
		}
		m_bVisible = false;
	}
}
