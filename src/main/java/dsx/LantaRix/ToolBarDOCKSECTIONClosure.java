package dsx.LantaRix;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * panel whose border is painted by its owning section
 */
final class ToolBarDOCKSECTIONClosure extends JPanel
{
    private final ToolBarDOCKSECTION section;

    ToolBarDOCKSECTIONClosure(ToolBarDOCKSECTION section1)
    {
        super();
        section = section1;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        Rectangle rc = this.getBounds();
        section.paintSectionBorder(g,rc);
    }
}
