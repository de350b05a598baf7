/*
 * Holds a dock style value, starting at 0, and a collection of dock sections, starting empty.
 */
package dsx.LantaRix;

class DOCKSTACK {
    public DOCKSTACK() {
        dwDockStyle=0;
        m_DockSection = new CArrayPtr();
    }
	public	int         dwDockStyle;
	public CArrayPtr	m_DockSection; // Its sec collection.
}
