/*
 * A panel that paints its children normally and then has its owning section draw a border over
 * them, using the panel's current bounds.
 */
package dsx.LantaRix;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * panel whose border is painted by its owning section
 */
final class ToolBarDOCKSECTIONPanel extends JPanel
{
    private final ToolBarDOCKSECTION section;

    ToolBarDOCKSECTIONPanel(ToolBarDOCKSECTION section)
    {
        super();
        this.section = section;
    }

    public void paint(Graphics g)
    {
        // The border is drawn after super.paint, so child components cannot cover it.
        super.paint(g);
        Rectangle rc = this.getBounds();
        section.paintSectionBorder(g,rc);
    }
}
