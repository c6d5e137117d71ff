/*
 * Enables the plug-in on a StandInServer whose server.properties comes from a temporary folder,
 * then drives its Swing windows by clicking buttons, typing and dispatching mouse and key events.
 * Results are checked in three places: the captured standard output, the shared static models and
 * labels, and the visible windows. The server, the captured output, the models and the windows are
 * shared by every test and never reset, so each test measures against values it reads first, such
 * as the player count or the log size. Slow steps, which run on the server thread or the event
 * thread, are polled with waitFor.
 */
package org.cyrora.simpleservercontrol;

import static org.cyrora.simpleservercontrol.SimpleServerControl.consolemodel;
import static org.cyrora.simpleservercontrol.SimpleServerControl.playermodel;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.cyrora.simpleservercontrol.commands.COMMAND_ssc;
import org.cyrora.simpleservercontrol.frames.MainFrame;
import org.cyrora.simpleservercontrol.frames.PlayerInfoFrame;
import org.cyrora.simpleservercontrol.frames.PluginFrame;
import org.cyrora.simpleservercontrol.frames.ServerConsoleFrame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The jobs of the plug-in, on the stand-in server that enables it from the test class path.
 */
class SimpleServerControlTest {

	/**
	 * Holds everything printed to System.out for the whole run, including lines from the server
	 * and the stub Player; it only grows, so checks use contains.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static StandInServer server;

	@BeforeAll
	static void enable(@TempDir Path dir) throws Exception {
		Path properties = dir.resolve("server.properties");
		// max-players=7 is the "/7" that the label checks expect; the other values appear on the
		// home window.
		Files.writeString(properties, "server-name=Test\nserver-ip=localhost\nserver-port=25570\nmax-players=7\nmotd=Hi\n");
		System.setOut(new PrintStream(out, true));
		server = new StandInServer(properties.toFile());
		// Early joins before the plug-in is loaded, so only the loop over online players in
		// onEnable can put it into playermodel; playerListFollowsJoinsAndQuits relies on this.
		run("join Early");
		ClassLoader loader = SimpleServerControlTest.class.getClassLoader();
		// The plug-in classes and plugin.yml are on the test class path, so the test's own loader
		// both finds the file and creates the main class.
		server.loadPlugin(loader, loader.getResource("plugin.yml"));
	}

	@Test
	void sscShowsTheServerFigures() {
		MainFrame mf = ssc();
		assertTrue(mf.isVisible());
		// The player count is read from the server because other tests may already have added
		// players.
		assertTrue(labels(mf).containsAll(List.of("Server name: Test", "Server port: 25570", "Server ip: localhost",
				"Online players: " + server.getOnlinePlayers().size() + "/7", "MOTD: Hi", "Server version: " + server.getVersion())));
	}

	@Test
	void runAndEnterDispatchAndLogCommands() throws Exception {
		ServerConsoleFrame console = openConsole();
		JTextField field = find(console, JTextField.class).get(0);
		JButton run = button(console, "Run");
		// Sends Enter straight to the field as a KEY_PRESSED event, so it works without keyboard
		// focus.
		Runnable enter = () -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		for (Runnable submit : List.of(run::doClick, enter)) {
			// The current log size makes each submitted text unique, whatever earlier tests
			// logged.
			int logged = consolemodel.size();
			field.setText("say submitted " + logged);
			CountDownLatch tick = new CountDownLatch(1);
			// This task is queued first and blocks the server thread until tick is counted down,
			// so any task the submit queues runs after it; assertDoesNotThrow wraps the checked
			// InterruptedException of await.
			server.runTaskLater(null, () -> assertDoesNotThrow(() -> tick.await()), 0);
			submit.run();
			// The command waits for the server thread.
			assertFalse(out.toString().contains("[Server] submitted " + logged));
			tick.countDown();
			waitFor(() -> out.toString().contains("[Server] submitted " + logged));
			assertTrue(consolemodel.lastElement().matches("\\[\\d+:\\d+:\\d+\\] /say submitted " + logged));
			// A second submit must log the empty-command message, so the log grows by two: the
			// command line and that message.
			submit.run();
			assertEquals(logged + 2, consolemodel.size());
			assertEquals("The command may not be empty!", consolemodel.lastElement());
		}
		// Neither submitted command reached the default case of dispatchCommand.
		assertFalse(out.toString().contains("Unknown command"));
	}

	@Test
	void playerListFollowsJoinsAndQuits() {
		ssc();
		int before = server.getOnlinePlayers().size();
		run("join Ann");
		run("join Ben");
		assertTrue(List.of(playermodel.toArray()).containsAll(List.of("Early", "Ann", "Ben")));
		assertEquals("Online players: " + (before + 2) + "/7", MainFrame.lblOnlinePlayers.getText());
		// StandInServer.kick fires the quit event while Ben is still in the list, so onQuit's size
		// minus one gives before + 1.
		server.getPlayer("Ben").kickPlayer("bye");
		assertFalse(playermodel.contains("Ben"));
		assertEquals("Online players: " + (before + 1) + "/7", MainFrame.lblOnlinePlayers.getText());
	}

	@Test
	void rightClickOnASelectedPlayerShowsThePlayer() {
		// The expected label shows z = -12.7 as -12.
		run("join Cara 10 64 -12.7");
		run("op Cara");
		run("gamemode creative Cara");
		PlayerInfoFrame info = playerWindow("Cara");
		assertTrue(info.isVisible());
		assertTrue(labels(info).containsAll(List.of("Name: Cara", "UUID: " + server.getPlayer("Cara").getUniqueId(),
				"Location: 10,64,-12,world", "OP?: true", "Gamemode: CREATIVE")));
		// With the window reference cleared and nothing selected, a right click must leave it
		// null, which shows that no window is opened.
		ServerConsoleFrame.playerinfo = null;
		ServerConsoleFrame.playerlist.clearSelection();
		rightClick();
		assertNull(ServerConsoleFrame.playerinfo);
	}

	@Test
	void kickKicksThePlayerWithTheMessage() throws Exception {
		run("join Dan");
		PlayerInfoFrame info = playerWindow("Dan");
		// A null answer comes first and must not kick; the check that "Kicked Dan: null" never
		// appears depends on it.
		answer(button(info, "Kick"), null);
		answer(button(info, "Kick"), "Go away");
		waitFor(() -> out.toString().contains("Kicked Dan: Go away"));
		assertFalse(out.toString().contains("Kicked Dan: null"));
		assertFalse(playermodel.contains("Dan"));
		waitFor(() -> !info.isVisible());
	}

	@Test
	void msgWhispersToThePlayer() throws Exception {
		run("join Eve");
		answer(button(playerWindow("Eve"), "MSG"), "hello Eve");
		// The section sign and 8 are the stub ChatColor.DARK_GRAY, and "[to Eve]" is the prefix
		// printed by the stub Player.sendMessage.
		waitFor(() -> out.toString().contains("[to Eve] \u00A78Console wisphers to you: hello Eve"));
	}

	@Test
	void pluginsListsEveryLoadedPlugin() {
		JTable table = find(openPlugins(), JTable.class).get(0);
		// Only this plug-in is loaded, so there is one row and row 0 describes it.
		assertEquals(server.getPlugins().length, table.getRowCount());
		assertEquals(List.of("SimpleServerControl", "1.0", List.of("Devname42"), "http://www.pluginsite.example"),
				List.of(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3)));
	}

	@Test
	void hidingConsoleOrPluginsBringsAFreshHomeWindow() throws Exception {
		for (Window window : List.of(openConsole(), openPlugins())) {
			// The old frame is compared by identity; hiding either window must store a new visible
			// MainFrame in COMMAND_ssc.mf.
			MainFrame old = COMMAND_ssc.mf;
			window.setVisible(false);
			waitFor(() -> COMMAND_ssc.mf != old && COMMAND_ssc.mf.isVisible());
		}
	}

	@Test
	void authorLinkBrowsesThePluginSite() throws Exception {
		// Needs the BROWSED environment variable; the file it names is deleted first and must hold
		// the plug-in site after the click.
		Path browsed = Path.of(System.getenv("BROWSED"));
		Files.deleteIfExists(browsed);
		JLabel author = find(ssc(), JLabel.class).stream().filter(l -> l.getText().equals("by Devname42")).findFirst().get();
		author.dispatchEvent(new MouseEvent(author, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		waitFor(() -> Files.exists(browsed) && Files.readString(browsed).trim().equals("http://www.pluginsite.example"));
	}

	private static void run(String command) {
		server.dispatchCommand(server.getConsoleSender(), command);
	}

	private static MainFrame ssc() {
		run("ssc");
		return COMMAND_ssc.mf;
	}

	private static ServerConsoleFrame openConsole() {
		button(ssc(), "Open Console").doClick();
		assertFalse(COMMAND_ssc.mf.isVisible());
		return MainFrame.sfc;
	}

	private static PluginFrame openPlugins() {
		button(ssc(), "Plugins").doClick();
		assertFalse(COMMAND_ssc.mf.isVisible());
		// The plug-in window has no static field, so it is looked up among all open windows.
		return (PluginFrame) List.of(Window.getWindows()).stream().filter(w -> w instanceof PluginFrame && w.isVisible()).findFirst().get();
	}

	private static PlayerInfoFrame playerWindow(String name) {
		openConsole();
		ServerConsoleFrame.playerlist.setSelectedIndex(playermodel.indexOf(name));
		rightClick();
		return ServerConsoleFrame.playerinfo;
	}

	private static void rightClick() {
		// A single right-button click with popupTrigger set to true.
		ServerConsoleFrame.playerlist.dispatchEvent(new MouseEvent(ServerConsoleFrame.playerlist, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
	}

	/** Clicks a button that asks for a text in a dialog, and gives it that text. */
	private static void answer(JButton button, String text) throws Exception {
		// The click opens a modal dialog that blocks until answered, so it runs later on the event
		// thread instead of this one.
		SwingUtilities.invokeLater(button::doClick);
		List<JOptionPane> panes = new ArrayList<JOptionPane>();
		// addAll returns true once a JOptionPane is found in any visible window, which ends the
		// wait.
		waitFor(() -> panes.addAll(find(List.of(Window.getWindows()).stream().filter(Window::isVisible).toArray(Container[]::new), JOptionPane.class)));
		// Setting the value closes the dialog; with text null the input dialog returns null, as a
		// cancel would.
		SwingUtilities.invokeAndWait(() -> {
			panes.get(0).setInputValue(text);
			panes.get(0).setValue(JOptionPane.OK_OPTION);
		});
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 100 tries of 50 ms, about five seconds.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		// The last call turns a timeout into an assertion failure.
		assertTrue(condition.call());
	}

	private static JButton button(Container container, String text) {
		return find(container, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	private static List<String> labels(Container container) {
		return find(container, JLabel.class).stream().map(JLabel::getText).toList();
	}

	private static <T> List<T> find(Container container, Class<T> type) {
		return find(container.getComponents(), type);
	}

	/**
	 * Depth-first over nested containers, so a match is listed before the matches inside it.
	 */
	private static <T> List<T> find(Component[] components, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : components) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}
