/*
 * Mutable pair of integers: width cx and height cy.
 */
package dsx.LantaRix;

class SIZE
{
    public int cx;
    public int cy;
}
