/*
 * Gives a console window that sends typed text to the server as a console command and logs each
 * one with a timestamp. The log list and the player list show the static
 * SimpleServerControl.consolemodel and SimpleServerControl.playermodel rather than models of their
 * own. Enter in the text field and the Run button take the same steps: dispatch through the Bukkit
 * scheduler, append a log line, then clear the field. Right-clicking a selected name opens a
 * PlayerInfoFrame for that player, and closing this window brings up a new MainFrame.
 */
package org.cyrora.simpleservercontrol.frames;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.cyrora.simpleservercontrol.SimpleServerControl;
import org.cyrora.simpleservercontrol.commands.COMMAND_ssc;

public class ServerConsoleFrame extends JFrame {
	
	/**
	 * Static, so it refers to the info frame opened most recently from the player list of any
	 * console frame.
	 */
	public static PlayerInfoFrame playerinfo;
	
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField textField;
	/**
	 * list and playerlist are static and are reassigned by each new ServerConsoleFrame, so they
	 * point at the latest window's components.
	 */
	public static JList<String> list;
	public static JList<String> playerlist;
	private JScrollPane scrollPane_1;

	/**
	 * Create the frame.
	 */
	public ServerConsoleFrame(final Plugin plugin) {
		setIconImage(Toolkit.getDefaultToolkit().getImage(ServerConsoleFrame.class.getResource("/res/icon.png")));
		// Closing hides the frame, brings up a new MainFrame and disposes this frame.
		addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				COMMAND_ssc.mf = new MainFrame(plugin);
				COMMAND_ssc.mf.setVisible(true);
				dispose();
			}
		});
		setTitle("SimpleServerControl - Console");
		setResizable(false);
		getContentPane().setLayout(null);
		setBounds(100, 100, 579, 286);
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		textField = new JTextField();
		textField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (!textField.getText().isEmpty()) {
						Calendar c = Calendar.getInstance();
						c.setTime(new Date());
						// The text is copied into a final local before the field is cleared, so
						// the lambda keeps the command.
						final String command = textField.getText();
						// A delay of 0 hands dispatchCommand to the server scheduler instead of
						// running it on the Swing event thread.
						Bukkit.getScheduler().runTaskLater(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command), 0L);
						// The time fields are not zero-padded, so "say hi" entered at 09:05:03 is
						// logged as "[9:5:3] /say hi".
						SimpleServerControl.consolemodel.addElement("[" + c.getTime().getHours() + ":" + c.getTime().getMinutes() + ":" + c.getTime().getSeconds() + "] /" + textField.getText());
						list.setModel(SimpleServerControl.consolemodel);
						// Clearing the field only happens after the command is handed on and
						// logged.
						textField.setText(null);
					}else{
						// Only an empty string reaches this branch; text made only of spaces is
						// not empty and is sent as a command.
						SimpleServerControl.consolemodel.addElement("The command may not be empty!");
						list.setModel(SimpleServerControl.consolemodel);
					}
				}
			}
		});
		textField.setBounds(10, 231, 335, 20);
		contentPane.add(textField);
		textField.setColumns(10);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 11, 414, 209);
		contentPane.add(scrollPane);
		
		list = new JList<String>();
		scrollPane.setViewportView(list);
		// Because this model is shared through a static field, lines logged by earlier console
		// frames stay visible here.
		list.setModel(SimpleServerControl.consolemodel);
		
		JButton btnRun = new JButton("Run");
		btnRun.setBounds(355, 228, 79, 25);
		btnRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!textField.getText().isEmpty()) {
					Calendar c = Calendar.getInstance();
					c.setTime(new Date());
					final String command = textField.getText();
					Bukkit.getScheduler().runTaskLater(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command), 0L);
					SimpleServerControl.consolemodel.addElement("[" + c.getTime().getHours() + ":" + c.getTime().getMinutes() + ":" + c.getTime().getSeconds() + "] /" + textField.getText());
					list.setModel(SimpleServerControl.consolemodel);
					textField.setText(null);
				}else{
					SimpleServerControl.consolemodel.addElement("The command may not be empty!");
					list.setModel(SimpleServerControl.consolemodel);
				}
			}
		});
		contentPane.add(btnRun);
		
		scrollPane_1 = new JScrollPane();
		scrollPane_1.setBounds(434, 11, 129, 209);
		contentPane.add(scrollPane_1);
		
		playerlist = new JList<String>();
		playerlist.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A JList changes its selection only on left clicks, so a right click acts on the
				// name chosen earlier with the left button.
				if (e.getButton() == MouseEvent.BUTTON3) {
					// right click opens the info frame of the player selected in the player list
					int index = playerlist.getSelectedIndex();
					// getSelectedIndex returns -1 when nothing is selected, so the click is
					// ignored.
					if (index >= 0) {
						// playerlist displays playermodel, so the selected index points at the same
						// player name in it.
						playerinfo = new PlayerInfoFrame(Bukkit.getPlayer(SimpleServerControl.playermodel.getElementAt(index)), plugin);
						playerinfo.setVisible(true);
					}
				}
			}
		});
		scrollPane_1.setViewportView(playerlist);
		playerlist.setModel(SimpleServerControl.playermodel);
	}
}
