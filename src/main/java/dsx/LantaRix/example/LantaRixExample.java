/*
 * Builds a demo DockFloatFrame on the Swing event thread, restores a saved layout from a file, and
 * writes the layout back to that file when the frame starts closing. The frame gets a client area,
 * a status label kept along its bottom, a docked menu bar, two toolbar rows and five dock/float
 * windows. Each window is sized and given its starting side through initStates after its contents
 * are added.
 */
package dsx.LantaRix.example;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import dsx.LantaRix.DockFloatFrame;
import dsx.LantaRix.DockFloatMenuBar;
import dsx.LantaRix.DockFloatToolMenuBar;
import dsx.LantaRix.DockFloatWindow;

/**
 * The LantaRix example: a frame with a client area, four docked windows,
 * a floating one, a menu bar, a toolbar row and a status bar. The layout is
 * loaded from the file named by the first argument (LantaRix.layout by default)
 * when it exists, and saved there when the frame closes.
 */
public class LantaRixExample
{
	public static void main(String[] args) throws Exception
	{
		// A relative default name resolves against the current working directory.
		File layout = new File(args.length > 0 ? args[0] : "LantaRix.layout");
		// invokeAndWait makes main block until the frame is built on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> createFrame(layout));
	}

	static DockFloatFrame createFrame(File layout)
	{
		DockFloatFrame frame = new DockFloatFrame("LantaRix example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(900, 650);
		frame.setLeftOverComponent(new JScrollPane(new JTextArea("The client area")));
		frame.setVisible(true);
		if (layout.exists())
		{
			try (InputStream in = new FileInputStream(layout))
			{
				frame.loadStates(in);
			}
			catch (IOException e)
			{
				// A failed read only prints a message, and the frame stays up.
				System.err.println("Cannot read " + layout + ": " + e);
			}
		}
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try (OutputStream out = new FileOutputStream(layout))
				{
					frame.saveStates(out);
				}
				catch (IOException ex)
				{
					System.err.println("Cannot write " + layout + ": " + ex);
				}
			}
		});

		//the status bar lies along the bottom edge, placed again when the frame is resized
		JLabel status = new JLabel(" Ready");
		Runnable placeStatus = () -> {
			int height = status.getPreferredSize().height;
			// With a content pane 600 px tall and a label 16 px tall, the label goes at y = 584
			// across the full width.
			frame.setForeignComponent(3, status, 0, frame.getContentPane().getHeight() - height,
				frame.getContentPane().getWidth(), height);
		};
		placeStatus.run();
		frame.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				placeStatus.run();
			}
		});

		JMenu menu = new JMenu("File");
		menu.add(new JMenuItem("Exit")).addActionListener(
			e -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		DockFloatMenuBar menuWindow = new DockFloatMenuBar(frame, "Menu");
		menuWindow.add(menuBar, BorderLayout.CENTER);
		menuWindow.setSize(200, 60);
		menuWindow.initStates(DockFloatWindow.DOCKTOP);

		String[][] buttons = { { "New", "Open", "Save" }, { "Cut", "Copy", "Paste" } };
		// Builds two rows, "Tools 1" and "Tools 2", each starting docked at the top.
		for (int i = 0; i < buttons.length; i++)
		{
			JToolBar toolBar = new JToolBar();
			// JToolBar's own drag-out floating is turned off, and the toolbar is placed inside a
			// DockFloatToolMenuBar.
			toolBar.setFloatable(false);
			for (String text : buttons[i])
				toolBar.add(new JButton(text));
			DockFloatToolMenuBar bar = new DockFloatToolMenuBar(frame, "Tools " + (i + 1));
			bar.add(toolBar, BorderLayout.CENTER);
			bar.setSize(200, 60);
			bar.initStates(DockFloatWindow.DOCKTOP);
		}

		String[] titles = { "Left", "Top", "Right", "Bottom", "Floating" };
		// Paired with titles by index, so "Floating" starts with FLOAT.
		int[] sides = { DockFloatWindow.DOCKLEFT, DockFloatWindow.DOCKTOP, DockFloatWindow.DOCKRIGHT,
			DockFloatWindow.DOCKBOTTOM, DockFloatWindow.FLOAT };
		for (int i = 0; i < titles.length; i++)
		{
			DockFloatWindow window = new DockFloatWindow(frame, titles[i]);
			window.add(new JScrollPane(new JTextArea(titles[i] + " window")), BorderLayout.CENTER);
			window.setSize(200, 150);
			// Staggered positions: the last window, i = 4, lands at (460, 370).
			window.setLocation(300 + 40 * i, 250 + 30 * i);
			window.initStates(sides[i]);
		}
		return frame;
	}
}
