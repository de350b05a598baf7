/*
 * Mutable rectangle held as four edge coordinates; Copy overwrites all four from another RECT.
 */
package dsx.LantaRix;

class RECT
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    protected void Copy(RECT rcIn)
    {
        left = rcIn.left;
        top = rcIn.top;
        right = rcIn.right;
        bottom = rcIn.bottom;
    }

}
