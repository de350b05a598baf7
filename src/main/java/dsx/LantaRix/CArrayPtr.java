/*
 * A growable list of object references in an array that gains ten slots when the element count
 * reaches capacity, so a free slot always sits at index m_iCount. Insertion shifts later elements
 * right and removal shifts them left.
 */
package dsx.LantaRix;

/**
 * <p>Description: 按块自动扩容的对象数组</p>
 */

class CArrayPtr {

  public Object[] m_ppPtr;
  private int m_iCount;
  private int m_iBlockSize = 10;
  private int m_iCurLimit = m_iBlockSize;  //当前最大空间大小

  public CArrayPtr() {
    m_iCount = 0;
    m_ppPtr = new Object[m_iCurLimit];
  }

  //在iIndex处插入一个指针，返回true成功，false失败
  boolean AddAt(Object pNewElement, int iIndex) {
    // Positions past the end are rejected, and inserting exactly at the end is handed to AddTail.
    if (iIndex > m_iCount) {
      return false;
    }
    if (iIndex == m_iCount) {
      AddTail(pNewElement);
      return true;
    }
    m_iCount++;
    // The count is raised before this check, so a full array grows and copies around the gap in
    // one pass.
    if (m_iCount == m_iCurLimit) {
      Object[] p = m_ppPtr;
      m_iCurLimit += m_iBlockSize;
      m_ppPtr = new Object[m_iCurLimit];
      int i = 0;
      for (i = 0; i < iIndex; i++) {
        m_ppPtr[i] = p[i];
      }
      for (i = iIndex; i < m_iCount; i++) {
        m_ppPtr[i + 1] = p[i];
      }
      m_ppPtr[iIndex] = pNewElement;
      return true;
    }
    //没有超过容量大小
    for (int i = m_iCount - 1; i > iIndex; i--) {
      m_ppPtr[i] = m_ppPtr[i - 1];
    }
    m_ppPtr[iIndex] = pNewElement;
    return true;
  }

  void AddHead(Object ptr) {
  }

  void AddTail(Object ptr) {
    m_ppPtr[m_iCount] = ptr;
    m_iCount++;
    // For example, the tenth add makes the count equal the capacity of 10, so the contents move
    // into a 20-slot array.
    if (m_iCount == m_iCurLimit) {
      Object[] ppPtrOld = m_ppPtr;
      m_ppPtr = new Object[m_iCount + m_iBlockSize];
      for (int i = 0; i < m_iCount; i++) {
        m_ppPtr[i] = ppPtrOld[i];
      }
      m_iCurLimit += m_iBlockSize;
    }
  }

  int GetCount() {
    return m_iCount;
  }

  void RemoveAt(int iIndex) {
    if (m_iCount == 0 || iIndex > m_iCount - 1) {
      return;
    }
    for (int i = iIndex; i < m_iCount - 1; i++) {
      m_ppPtr[i] = m_ppPtr[i + 1];
    }
    m_iCount--;
    return;
  }
}
