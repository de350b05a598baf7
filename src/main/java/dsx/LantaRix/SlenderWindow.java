package dsx.LantaRix;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * one side of the outline drawn while a DockFloatWindow is dragged
 */
class SlenderWindow extends JWindow
{
	protected int m_iSide; //0 left, 1 top, 2 right, 3 bottom
	protected boolean m_bDock;
	private int m_x, m_y, m_w, m_h;

	SlenderWindow(JFrame owner, int side)
	{
		super(owner);
		m_iSide = side;
	}

	//thin (1 px) on the outer edge where the drop would dock, the whole width where it would float
	public void setBounds(int x, int y, int w, int h)
	{
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		if (m_bDock)
		{
			if (m_iSide == 2)
				x += w - 1;
			else if (m_iSide == 3)
				y += h - 1;
			if (m_iSide == 0 || m_iSide == 2)
				w = 1;
			else
				h = 1;
		}
		super.setBounds(x, y, w, h);
	}

	void setDockState(boolean bDock)
	{
		if (m_bDock == bDock)
			return;
		m_bDock = bDock;
		setBounds(m_x, m_y, m_w, m_h);
		repaint();
	}

	public void paint(Graphics g)
	{
		g.setColor(Color.gray);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
