/*
 * A plain holder for a dock block, a section record and six integer fields.
 */
package dsx.LantaRix;

class CRegDockSection {

  CDockBlock m_pDockState;

public CRegDockSection(){
};

DOCKSECTION pdocksection = null;
int iltneibor;
int irbneibor;
int iwidth;
int iheight;
int iindex;
int isectionid;
}
