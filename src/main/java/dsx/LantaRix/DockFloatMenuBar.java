package dsx.LantaRix;

/**
 * A menu bar docking in its own row (MenuBarDOCKSECTION)
 */
public class DockFloatMenuBar extends DockFloatToolMenuBar
{
	public DockFloatMenuBar(DockFloatFrame frame, String title)
	{
		super(frame, title);
	}

	protected DOCKSECTION createSection(CBaseFrame pParentFrame)
	{
		MenuBarDOCKSECTION section = new MenuBarDOCKSECTION();
		section.addChild(this);
		section.setParent(pParentFrame);
		m_Section = section;
		return section;
	}
}
