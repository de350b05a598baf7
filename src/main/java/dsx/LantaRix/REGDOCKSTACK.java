/*
 * Holds one CArrayPtr, m_RegDockSection, created with each new instance.
 */
package dsx.LantaRix;

class REGDOCKSTACK
{
    public REGDOCKSTACK()
    {
    }

    public CArrayPtr m_RegDockSection = new CArrayPtr();
}
