// Stand-in for a Bukkit server: loads the plugin from plugin.yml, then runs console lines.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	public final CommandSender console = new CommandSender("CONSOLE");

	// grants: "Name=permission", one per permission of an online player
	public Server(String... grants) throws Exception {
		Bukkit.server = this;
		// Bukkit's console holds every permission; here it has only chatmanager.*.
		console.permissions.add("chatmanager.*");
		for (String g : grants) player(g.split("=")[0]).permissions.add(g.split("=")[1]);
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((n, c) -> commands.put(n, new Command(n, c.get("usage"))));
		((JavaPlugin) Class.forName((String) yml.get("main")).newInstance()).onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public Command getCommand(String name) { return commands.get(name); }
	/**
	 * Bukkit returns a recipient count and checks a broadcast permission; this stub does neither.
	 */
	public void broadcastMessage(String message) { players.values().forEach(p -> p.sendMessage(message)); console.sendMessage(message); }
	public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

	// "/command" is the console's, "Name: text" a player's chat or command
	public void dispatch(String line) throws Exception {
		String[] p = line.startsWith("/") ? new String[] {"", line} : line.split(": ", 2);
		CommandSender sender = p[0].isEmpty() ? console : player(p[0]);
		if (p[1].startsWith("/")) {
			String[] w = p[1].substring(1).split(" ");
			commands.get(w[0]).execute(sender, Arrays.copyOfRange(w, 1, w.length));
		} else {
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent((Player) sender, p[1]);
			pluginManager.callEvent(e);
			// Bukkit uses the event's format and recipients; here the text is fixed as "<name>
			// message" and goes to everyone.
			if (!e.isCancelled()) broadcastMessage("<" + p[0] + "> " + p[1]);
		}
	}

	public static void main(String[] args) throws Exception {
		Server s = new Server(args);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) s.dispatch(in.nextLine());
	}
}
