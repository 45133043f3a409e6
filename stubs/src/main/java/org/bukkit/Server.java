// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names and reads typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, World> worlds = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Logger logger = Logger.getLogger("Server");

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Logger getLogger() {
		return logger;
	}

	public static void main(String[] args) throws Exception {
		run(new File("."), args[0], new InputStreamReader(System.in));
	}

	// Runs a server in the folder, with one player online, until the input ends.
	public static void run(File folder, String playerName, Reader input) throws Exception {
		Server server = Bukkit.server = new Server();
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			server.worlds.put(name, new World(name));
		}
		Location spawn = new Location(server.worlds.get("world"), 0, 64, 0);
		Player player = new Player(playerName, spawn);
		CommandSender console = message -> System.out.println("[to console] " + message);

		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");

		BufferedReader in = new BufferedReader(input);
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ");
			if (words[0].equals("tp")) {
				player.teleport(new Location(server.worlds.get(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6])));
			} else if (words[0].equals("spawnpoint")) {
				player.setBedSpawnLocation(player.getLocation());
			} else if (words[0].equals("kill")) {
				Location bedSpawn = player.getBedSpawnLocation();
				PlayerRespawnEvent event = new PlayerRespawnEvent(player, bedSpawn != null ? bedSpawn : spawn);
				server.pluginManager.callEvent(event);
				player.teleport(event.getRespawnLocation());
			} else {
				CommandSender sender = line.startsWith("/") ? player : console;
				String label = words[0].substring(sender == player ? 1 : 0);
				// Only the keys under commands match; aliases declared in plugin.yml are not
				// registered, unlike Bukkit.
				if (commands.containsKey(label)) {
					// The result of onCommand is ignored here, whereas Bukkit sends the command's
					// usage message when it returns false.
					plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
				} else {
					sender.sendMessage("Unknown command: " + label);
				}
			}
		}
	}
}
