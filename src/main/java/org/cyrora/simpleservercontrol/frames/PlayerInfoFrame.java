/*
 * Shows one player's name, UUID, block position with world, op flag and game mode in a small fixed
 * window, reading each value once at construction. Two buttons act on that player: Kick prompts
 * for a reason, schedules the kick on the server scheduler and closes the window, and MSG prompts
 * for text and sends it to the player straight away.
 */
package org.cyrora.simpleservercontrol.frames;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerInfoFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;

	/**
	 * Create the frame.
	 */
	public PlayerInfoFrame(final Player p, final Plugin plugin) {
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				PlayerInfoFrame.class.getResource("/res/icon.png")));
		setResizable(false);
		setTitle("SimpleServerControl - PlayerInfo");
	    // Closing disposes the frame, and so does the Kick button.
	    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 371, 247);
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JButton btnKick = new JButton("Kick");
		btnKick.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// showInputDialog returns null on Cancel or when the dialog is closed, which
				// aborts the kick. Pressing OK with an empty field returns "", which still kicks
				// the player with an empty message.
				String kickmsg = JOptionPane.showInputDialog(null,
						"Set the kick message",
						"Kick player" + p.getName(), JOptionPane.INFORMATION_MESSAGE);
				if (kickmsg == null) {
					return;
				}
				// The kick runs through the Bukkit scheduler 5 ticks later (a quarter second at 20
				// ticks per second) rather than on the Swing event thread. This frame is disposed
				// immediately, before that task runs.
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
					@Override
					public void run() {
						p.kickPlayer(kickmsg);
					}
				}, 5L);
				dispose();
			}
		});
		btnKick.setBounds(10, 166, 128, 48);
		contentPane.add(btnKick);

		JButton btnMsg = new JButton("MSG");
		btnMsg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String msg = JOptionPane.showInputDialog(null,
						"Send a private message",
						"Send a message to " + p.getName(),
						JOptionPane.INFORMATION_MESSAGE);
				if (msg == null) {
					return;
				}
				// Unlike the kick, this call is made directly from the Swing event thread. The
				// message is prefixed with a dark gray color code.
				p.sendMessage(ChatColor.DARK_GRAY + "Console wisphers to you: "
						+ msg);
			}
		});
		btnMsg.setBounds(217, 166, 128, 48);
		contentPane.add(btnMsg);

		JLabel playername = new JLabel("Name:");
		playername.setBounds(10, 11, 335, 14);
		contentPane.add(playername);

		JLabel playerlocation = new JLabel("Location:");
		playerlocation.setBounds(10, 58, 335, 14);
		contentPane.add(playerlocation);

		JLabel playeruuid = new JLabel("UUID:");
		playeruuid.setBounds(10, 36, 345, 14);
		contentPane.add(playeruuid);

		JLabel isop = new JLabel("OP?:");
		isop.setBounds(10, 83, 345, 14);
		contentPane.add(isop);
		
		JLabel playergamemode = new JLabel("Gamemode:");
		playergamemode.setBounds(10, 108, 335, 14);
		contentPane.add(playergamemode);

		// p must be non-null, because each label below dereferences it.
		playergamemode.setText("Gamemode: " + p.getGameMode().name());
		isop.setText("OP?: " + p.isOp());
		playername.setText("Name: " + p.getName());
		playeruuid.setText("UUID: " + p.getUniqueId().toString());
		// The (int) casts truncate toward zero, so a position of (12.9, 64.0, -3.7) in world
		// "world" shows as "Location: 12,64,-3,world".
		playerlocation.setText("Location: " + (int) p.getLocation().getX()
				+ "," + (int) p.getLocation().getY() + ","
				+ (int) p.getLocation().getZ() + "," 
				+ p.getLocation().getWorld().getName());
	}
}
