package dsx.LantaRix;

/**
 * Tree node with one parent and up to two child blocks. Fields start null, zero or false.
 */
class RegDockBlock
{
    public RegDockBlock pparent; //parent block pointer
    public RegDockBlock pfchild; //first child block pointer
    public RegDockBlock pschild; //second child block pointer
    public boolean bhaschild;
    public float fratio; //percentage of parent's width(height)
    public byte btalign;
    public byte btstyle; //Horizontal or Vertical
    public boolean bused;
    CDockBlock pdockblock;
    String sztitle;
    RECT pfloatrect; //rect for float block
}
