/*
 * Plain mutable pair of integer x and y coordinates.
 */
package dsx.LantaRix;

class POINT
{
    public int x;
    public int y;
};
