/*
 * Builds a fixed-size Swing home window that shows the server's name, port, IP, online and maximum
 * player count, MOTD and version, each read once from plugin.getServer() while the constructor
 * runs. Components sit at absolute positions, and two buttons switch to the console or plugin list
 * window. The public static fields let other code reach the online-players label and the last
 * console frame opened from here. A small footer label opens a website in the desktop browser on
 * left click.
 */
package org.cyrora.simpleservercontrol.frames;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.bukkit.plugin.Plugin;

/**
 * Home window. The Console and Plugins buttons dispose this frame. When those child frames are
 * hidden, they build a fresh MainFrame.
 */
public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	public static JLabel lblOnlinePlayers;
	/**
	 * Holds the console frame most recently opened through the Console button; it is reassigned on
	 * every click.
	 */
	public static ServerConsoleFrame sfc;
	/**
	 * Create the frame.
	 */
	public MainFrame(final Plugin plugin) {
		setBackground(new Color(153, 0, 153));
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("/res/icon.png")));
		setTitle("SimpleServerControl - Home");
		setResizable(false);
		setBounds(100, 100, 556, 308);
		// Centering after setBounds overrides the 100,100 origin, so only the 556x308 size from
		// setBounds is kept.
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBackground(new Color(70, 130, 180));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout every child needs its own setBounds, because a component added
		// without bounds has zero size and does not show.
		contentPane.setLayout(null);
		
		JButton btnOpenConsole = new JButton("Open Console");
		btnOpenConsole.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The home frame is disposed before the console frame is built, so the two windows
				// are never shown together.
				dispose();
				sfc = new ServerConsoleFrame(plugin);
				sfc.setVisible(true);
			}
		});
		btnOpenConsole.setFont(new Font("Comic Sans MS", Font.PLAIN, 12));
		btnOpenConsole.setBounds(10, 200, 142, 49);
		contentPane.add(btnOpenConsole);
		
		JLabel lblSimpleservercontrol = new JLabel("SimpleServerControl");
		lblSimpleservercontrol.setHorizontalAlignment(SwingConstants.CENTER);
		lblSimpleservercontrol.setForeground(new Color(0, 255, 255));
		lblSimpleservercontrol.setFont(new Font("Calibri", Font.BOLD, 26));
		lblSimpleservercontrol.setBounds(162, 11, 230, 33);
		contentPane.add(lblSimpleservercontrol);
		
		JLabel lblServerName = new JLabel("Server name: ");
		lblServerName.setBounds(10, 42, 530, 14);
		contentPane.add(lblServerName);
		
		JLabel serverport = new JLabel("Server port: ");
		serverport.setBounds(10, 65, 530, 14);
		contentPane.add(serverport);
		
		JLabel lblServerIp = new JLabel("Server IP: ");
		lblServerIp.setBounds(10, 90, 530, 14);
		contentPane.add(lblServerIp);
		
		lblOnlinePlayers = new JLabel("Online players: ");
		lblOnlinePlayers.setBounds(10, 115, 530, 14);
		contentPane.add(lblOnlinePlayers);
		
		JLabel lblMotd = new JLabel("MOTD: ");
		lblMotd.setBounds(10, 140, 530, 14);
		contentPane.add(lblMotd);
		
		// These values are a snapshot taken at construction and nothing here refreshes them; a
		// fresh MainFrame reads them again.
		lblServerIp.setText("Server ip: " + plugin.getServer().getIp());
		lblServerName.setText("Server name: " + plugin.getServer().getServerName());
		serverport.setText("Server port: " + plugin.getServer().getPort());
		// Joins the current online count with the limit, so 3 players online on a server capped at
		// 20 shows "Online players: 3/20".
		lblOnlinePlayers.setText("Online players: " + plugin.getServer().getOnlinePlayers().size() + "/" + plugin.getServer().getMaxPlayers());
		lblMotd.setText("MOTD: " + plugin.getServer().getMotd());
		
		
		JLabel lblServerVersion = new JLabel("Server version: ");
		lblServerVersion.setBounds(10, 165, 530, 14);
		contentPane.add(lblServerVersion);
		lblServerVersion.setText("Server version: " + plugin.getServer().getVersion());
		
		JButton btnPlugins = new JButton("Plugins");
		btnPlugins.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike the Console button, this shows the plugin window first and then disposes
				// the home frame.
				PluginFrame pf = new PluginFrame(plugin);
				pf.setVisible(true);
				dispose();
			}
		});
		btnPlugins.setFont(new Font("Comic Sans MS", Font.PLAIN, 12));
		btnPlugins.setBounds(398, 200, 142, 49);
		contentPane.add(btnPlugins);
		
		JLabel lblByHendrik = new JLabel("by Devname42");
		lblByHendrik.setCursor(new Cursor(Cursor.HAND_CURSOR));
		lblByHendrik.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only the left button (BUTTON1) opens the site, and every other button is
				// ignored.
				if (e.getButton() == MouseEvent.BUTTON1) {
					try {
						// Desktop.browse throws IOException when no browser can be launched; the
						// catch prints the trace to stderr and the window stays as it is.
						Desktop.getDesktop().browse(new URI("http://www.pluginsite.example"));
					} catch (IOException | URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		lblByHendrik.setForeground(new Color(0, 255, 0));
		lblByHendrik.setFont(new Font("Calibri", Font.BOLD, 11));
		lblByHendrik.setToolTipText("Go to pluginsite.example");
		lblByHendrik.setBounds(454, 260, 86, 14);
		contentPane.add(lblByHendrik);
	}
}
