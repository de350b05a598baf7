/*
 * Each block is a node in a binary tree. A leaf holds one floating dock window or is marked empty,
 * and an inner node combines its two children. Hit testing walks the tree depth first, asking each
 * leaf for an alignment code at the cursor and preferring odd codes, which also resize the
 * request. Bounding rectangles are built bottom up with -6000 as the empty marker. The ordering
 * helpers put first a child whose btalign is 0 or 1.
 */
package dsx.LantaRix;

import java.awt.Point;

/**
 * <p>Description: 二叉树的树结点</p>
 */

class CDockBlock {

  protected CDockBlock pparent;
  protected CDockBlock pfchild;
  protected CDockBlock pschild;
  protected byte btstyle;
  protected byte btalign;
  /**
   * Set on a leaf that holds no window; such a leaf gives no rectangle and accepts no docking.
   */
  protected boolean bempty;
  protected boolean bregempty;
  protected float fratio;
  protected CSliderWnd pminsliderwnd;
  protected DockFloatWindow pfloatdockbar;
  protected String sztitle;
  RECT prc;
  int idockleft;
  int idocktop;
  SIZE sizedock;  //矩形的大小（宽x高）
  boolean previsible;

  public CDockBlock() {
    pfchild = null;
    pschild = null;

    pfloatdockbar = null;
    pminsliderwnd = null;

    pparent = null;
    bempty = false;
    btstyle = 1;
    btalign = 3;
    fratio = 1.0F;

    sizedock = new SIZE();

    prc = new RECT();
  }

  /**
   * 检查dfb在pt1处能否停靠到本块中，返回停靠方式，-1表示不能停靠
   *
   * @param dfb DockFloatWindow
   * @param pt1 Point
   * @param sizesource SIZE
   * @param iMinHeightWidth int
   * @param ptresult DockFloatWindow[]
   * @return byte
   */
  protected byte CheckDockInBlock(DockFloatWindow dfb, Point pt1, SIZE sizesource, int iMinHeightWidth, DockFloatWindow[] ptresult) {

    byte baligntypeL = -1;

    // A leaf compares the point with its window's rectangle through AlignRect; an empty leaf, or
    // one without a window, returns -1.
    if (pfchild == null && pschild == null) {
      //只有一个工具框时
      if (bempty == false) {
        RECT rc = new RECT();
        CBaseFrame.GetWindowRect(dfb, rc);

        RECT rectchild = new RECT();
        int ialignresult = -1;
        if (pfloatdockbar == null) {
          return (byte) ialignresult;
        }

        CBaseFrame.GetWindowRect(pfloatdockbar, rectchild);
        byte balignresult = CBaseFrame.AlignRect(rectchild, pt1);

        if (balignresult != -1) {

          // Odd codes record the target and fit the size to it. Codes 1 and 5 take its height and
          // may halve the width, while 3 and 7 take its width and may halve the height. Halving
          // applies only to a docked window whose edges differ from the target's, and it fails
          // when that target side is below iMinHeightWidth.
          if ( (balignresult + 1) % 2 == 0) {
            ptresult[0] = pfloatdockbar;

            if (balignresult / 2 != 3 &&
                balignresult / 2 != 1) {
              sizesource.cy = CBaseFrame.GetRectHeight(rectchild);
              if (sizesource.cx >= rectchild.right - rectchild.left &&
                  dfb.m_bFloating == false &&
                  (rc.top != rectchild.top || rc.bottom != rectchild.bottom)) {
                sizesource.cx = (rectchild.right - rectchild.left) / 2;
                if (CBaseFrame.GetRectWidth(rectchild) < iMinHeightWidth) {
                  balignresult = -1;
                }
              }
            }
            else {
              sizesource.cx = CBaseFrame.GetRectWidth(rectchild);
              if (sizesource.cy >= rectchild.bottom - rectchild.top &&
                  dfb.m_bFloating == false &&
                  (rc.left != rectchild.left || rc.right != rectchild.right)) {
                sizesource.cy = (rectchild.bottom - rectchild.top) / 2;
                if (CBaseFrame.GetRectHeight(rectchild) < iMinHeightWidth) {
                  balignresult = -1;
                }
              }
            }
            return balignresult;
          }
          else if (ialignresult == -1) {
            baligntypeL = balignresult;
            ptresult[0] = pfloatdockbar;
            return balignresult;
          }
        }
      }
      return -1;
    }

    // The second child works on a copy, so its size changes reach the caller only if its result is
    // chosen.
    SIZE sizesourcetemp = new SIZE();
    sizesourcetemp.cx = sizesource.cx;
    sizesourcetemp.cy = sizesource.cy;

    if (pfchild != null) {
      baligntypeL = pfchild.CheckDockInBlock(dfb, pt1, sizesource, iMinHeightWidth,
                                             ptresult);
    }

    // An odd code from the first child wins at once, and the second subtree is not searched.
    if (baligntypeL != -1 &&
        ( (baligntypeL + 1) % 2 == 0)) {
      return baligntypeL;
    }

    byte baligntypeR_1 = -1;
    DockFloatWindow[] dfb1 = null;
    if (pschild != null) {
      dfb1 = new DockFloatWindow[1];
      baligntypeR_1 = pschild.CheckDockInBlock(dfb, pt1, sizesourcetemp,
                                               iMinHeightWidth, dfb1);
    }

    // The second child's code wins when it is odd or when the first found nothing; for example,
    // first 2 and second 5 return 5, while first 2 and second 4 return 2.
    if (baligntypeR_1 != -1 &&
        (
        (baligntypeR_1 + 1) % 2 == 0 ||
        baligntypeL == -1)
        ) {
      if (ptresult != null) {
        ptresult[0] = dfb1[0];
      }
      sizesource.cx = sizesourcetemp.cx;
      sizesource.cy = sizesourcetemp.cy;
      return baligntypeR_1;
    }

    return baligntypeL;
  }

  /**
   * Returns false as soon as a subtree reports a non-empty leaf. Otherwise a non-root leaf returns
   * its own bempty, and every other block returns true, a childless root included.
   */
  protected boolean CheckIfAllEmpty() {
    if (null != pfchild) {
      boolean bEmpty = pfchild.CheckIfAllEmpty();
      if (bEmpty == false) {
        return bEmpty;
      }
    }

    if (null != pschild) {
      boolean bEmpty = pschild.CheckIfAllEmpty();
      if (bEmpty == false) {
        return bEmpty;
      }
    }

    if (null == pparent) {
      return true;
    }
    if (null == pschild && null == pfchild) {
      return bempty;
    }
    return true;
  }

  /**
   * 按停靠方向取得两个子块的先后顺序及其矩形
   *
   * @param ppfchildorder CDockBlock[]
   * @param ppschildorder CDockBlock[]
   * @param prcfirst RECT
   * @param prcsecond RECT
   */
  protected void FindBlockOrder(CDockBlock[] ppfchildorder,
                                CDockBlock[] ppschildorder, RECT prcfirst,
                                RECT prcsecond) {
    RECT rectFirst = new RECT();
    RECT rectSecond = new RECT();
    RECT rcTemp = new RECT();

    // The default order is first child then second child, and both output arrays need at least one
    // slot.
    ppfchildorder[0] = pfchild;
    ppschildorder[0] = pschild;

    if (pfchild != null) {
      pfchild.GetBlockRect(rectFirst);
    }
    if (pschild != null) {
      pschild.GetBlockRect(rectSecond);
    }

    // A second child aligned 0 or 1 moves to the front and takes its rectangle with it; null
    // rectangle outputs are skipped.
    if (ppschildorder[0] != null && (ppschildorder[0].btalign == 1 ||
                                     ppschildorder[0].btalign == 0)) {
      ppfchildorder[0] = pschild;
      ppschildorder[0] = pfchild;

      rcTemp.Copy(rectFirst);
      rectFirst.Copy(rectSecond);
      rectSecond.Copy(rcTemp);
    }
    if (prcfirst != null) {
      prcfirst.Copy(rectFirst);
    }

    if (prcsecond != null) {
      prcsecond.Copy(rectSecond);
    }
  }

  protected void GetBlockRect(RECT prc1) {
    // -6000 表示空矩形
    prc1.bottom = -6000;
    prc1.top = -6000;
    prc1.right = -6000;
    prc1.left = -6000;

    CDockBlock pfChild = pfchild;
    CDockBlock pschild1 = pschild;

    if (pschild != null && (pschild.btalign == 0 ||
                            pschild.btalign == 1)) {
      pfChild = pschild;
      pschild1 = pfchild;
    }
    RECT rcSrc = new RECT();

    // A single child passes its rectangle through, and an empty leaf keeps the -6000 marker.
    if (pfChild != null && pschild1 == null) {
      pfChild.GetBlockRect(prc1);
    }
    else if (pfChild == null && pschild1 != null) {
      pschild1.GetBlockRect(prc1);
    }
    else if (pfChild != null && pschild1 != null) {
      pfChild.GetBlockRect(prc1);
      pschild1.GetBlockRect(rcSrc);

      // Styles 1 and 3 merge by extending the bottom edge and other styles extend the right edge.
      // For example, a first rectangle with bottom 50 and a second with bottom 120 give bottom
      // 120. An empty first rectangle is replaced by the second.
      if (btstyle == 1 || btstyle == 3) {
        if ( (prc1.top == prc1.bottom) && (prc1.top == -6000)) {
          prc1.Copy(rcSrc);
        }
        else if (rcSrc.bottom > prc1.bottom) {
          prc1.bottom = rcSrc.bottom;
        }
      }
      else {
        if ( (prc1.left == prc1.right) && (prc1.left == -6000)) {
          prc1.Copy(rcSrc);
        }
        else if (rcSrc.right > prc1.right) {
          prc1.right = rcSrc.right;
        }
      }
    }
    else if (!bempty) {
      CBaseFrame.GetClientRect(pfloatdockbar, prc1);
    }
    return;
  }

}
