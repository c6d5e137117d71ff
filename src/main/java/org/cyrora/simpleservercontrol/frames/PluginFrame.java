/*
 * Lists the plugins reported by the server's plugin manager in a read-only table with four
 * columns: name, version, authors and website. The table is filled once when the frame is built,
 * so plugins loaded or unloaded later do not appear until a new PluginFrame is opened.
 */
package org.cyrora.simpleservercontrol.frames;

import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import org.bukkit.plugin.Plugin;
import org.cyrora.simpleservercontrol.commands.COMMAND_ssc;

public class PluginFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Created with the field and given its model only at the end of the constructor, after every
	 * row is in place.
	 */
	private final JTable table = new JTable();

	/**
	 * Create the frame.
	 */
	public PluginFrame(final Plugin plugin) {
		// A JFrame closes by hiding by default, so closing this window lands here. It replaces
		// COMMAND_ssc.mf with a new MainFrame, which reads the home figures again, and disposes
		// this frame.
		addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				COMMAND_ssc.mf = new MainFrame(plugin);
				COMMAND_ssc.mf.setVisible(true);
				dispose();
			}
		});
		setIconImage(Toolkit.getDefaultToolkit().getImage(PluginFrame.class.getResource("/res/icon.png")));
		setTitle("SimpleServerControl - Plugins");
		setResizable(false);
		setBounds(100, 100, 551, 300);
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setEnabled(false);
		scrollPane.setBounds(10, 11, 525, 250);
		contentPane.add(scrollPane);
		table.setToolTipText("The enabled Plugins");
		
		scrollPane.setViewportView(table);
		// The anonymous subclass returns false from isCellEditable for every cell, so
		// double-clicks never open an editor and the rows are display-only.
		DefaultTableModel dtm = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		dtm.addColumn("Name");
		dtm.addColumn("Version");
		dtm.addColumn("Author");
		dtm.addColumn("Website");
		
		// Adds one row per entry of the getPlugins array, in the order of that array.
		for (Plugin pl : plugin.getServer().getPluginManager().getPlugins()) {
			// getAuthors returns a list, so the Author cell shows the list's toString form, such
			// as "[A, B]".
			Object[] row = {pl.getName(), pl.getDescription().getVersion(), pl.getDescription().getAuthors(), pl.getDescription().getWebsite()};
			dtm.addRow(row);
		}
		
		table.setModel(dtm);
	}
}
