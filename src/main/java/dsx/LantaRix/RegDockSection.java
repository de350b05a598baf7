package dsx.LantaRix;

/**
 * Section linked to both neighbours and to its owning block.
 */
class RegDockSection
{
    public boolean bvisible;
    public RegDockSection prbsection; //right/bottom sibling
    public RegDockSection pltsection; //left/top sibling
    public DOCKSECTION pdocksection;
    public RECT rc;
    public RegDockBlock pregblock; //parent reg block
    public boolean bused; //is the section used?
}
