package org.cyrora.simpleservercontrol.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.cyrora.simpleservercontrol.frames.MainFrame;

/**
 * The ssc command: opens a new home window on the server's machine.
 */
public class COMMAND_ssc implements CommandExecutor {

	/**
	 * The home window shown last. Closing the console or plugin window replaces it.
	 */
	public static MainFrame mf;
	private final Plugin plugin;

	public COMMAND_ssc(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		mf = new MainFrame(plugin);
		mf.setVisible(true);
		return true;
	}
}
