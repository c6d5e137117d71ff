package org.cyrora.simpleservercontrol;

import javax.swing.DefaultListModel;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.cyrora.simpleservercontrol.commands.COMMAND_ssc;
import org.cyrora.simpleservercontrol.frames.MainFrame;

/**
 * Main class. Registers the ssc command and keeps the online player list of the windows in step.
 */
public class SimpleServerControl extends JavaPlugin implements Listener {

	/**
	 * The console log and the names of the online players, shown by ServerConsoleFrame.
	 */
	public static DefaultListModel<String> consolemodel = new DefaultListModel<String>();
	public static DefaultListModel<String> playermodel = new DefaultListModel<String>();

	@Override
	public void onEnable() {
		getCommand("ssc").setExecutor(new COMMAND_ssc(this));
		getServer().getPluginManager().registerEvents(this, this);
		for (Player p : getServer().getOnlinePlayers()) {
			playermodel.addElement(p.getName());
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		playermodel.addElement(e.getPlayer().getName());
		updateOnlinePlayers(getServer().getOnlinePlayers().size());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		playermodel.removeElement(e.getPlayer().getName());
		// The quitting player is still online during this event.
		updateOnlinePlayers(getServer().getOnlinePlayers().size() - 1);
	}

	private void updateOnlinePlayers(int online) {
		if (MainFrame.lblOnlinePlayers != null) {
			MainFrame.lblOnlinePlayers.setText("Online players: " + online + "/" + getServer().getMaxPlayers());
		}
	}
}
