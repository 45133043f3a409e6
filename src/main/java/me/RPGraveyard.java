package me;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stores named graveyards in Graveyards.yml and sends respawning players to the nearest one.
 */
public class RPGraveyard extends JavaPlugin implements Listener {
	
	private File graveyard;
	private YamlConfiguration graveyardConfig;
	private Logger log;
	
	public void onEnable() {	//This is executed when the plugin is enabled
		graveyard = new File(getDataFolder(), "Graveyards.yml");
		// A missing Graveyards.yml loads as an empty configuration, so list reports no graves.
		graveyardConfig = YamlConfiguration.loadConfiguration(graveyard);
		getServer().getPluginManager().registerEvents(this, this);
		log = Bukkit.getServer().getLogger();
		}
	
	//Commands code starts here
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only players can run these commands, because set and tp need the sender's location.
		if (sender instanceof Player) {	//If the person calling the command is a player run this if statement
			Player player = (Player) sender;
			// Only the exact label "graveyard" is handled; any other label falls through and
			// returns false.
			if ((commandLabel.toLowerCase()).contentEquals("graveyard")) {				
					try {
						if ((args[0].toLowerCase()).contentEquals("list")) {			//The list graveyards command
							Set <String> graveyards = graveyardConfig.getKeys(true);
							List <String> graves = new ArrayList<String>();
							for (String grave : graveyards) {
								// getKeys(true) returns both graveyard names and their dotted
								// child paths such as "Home.X", so only keys without a dot are
								// kept as names.
								if (!(grave.contains("."))) {	//Confirm the string isnt a value for the graveyard and is a name
									graves.add(grave);										//and add it to our list
								}
							}
							
							if (graves.isEmpty()) {
								player.sendMessage(ChatColor.BLUE + "No graves have been defined!");
								return true;
							}
							player.sendMessage(ChatColor.BLUE+"Graves:");
							for (String grave : graves) {
								player.sendMessage(grave);
							}
							return true;
						}
						
						if ((args[0].toLowerCase()).contentEquals("set")) {		//The set graveyard command code
						
							String name = "";											//Initialize the string "name" 
							for (String word : args) {									//This is the code required to convert the arguments into one string. 
								// Words equal to the subcommand are skipped, so "tp North Gate"
								// gives the name "North Gate" once trimmed.
								if (!(word.equals(args[0]))) {
									name = name+word+" ";
								}
							}
							name = name.trim();
							Double locX = player.getLocation().getX(), locY = player.getLocation().getY(), locZ = player.getLocation().getZ();
							float pitch = player.getLocation().getPitch(), yaw = player.getLocation().getYaw();
							// The name becomes the top-level key, so setting an existing name
							// overwrites its location.
							graveyardConfig.set(name+".X", locX);						//This section of code sets all the location variables of the graveyard
							graveyardConfig.set(name+".Y", locY);
							graveyardConfig.set(name+".Z", locZ);
							graveyardConfig.set(name+".pitch", pitch);
							graveyardConfig.set(name+".yaw", yaw);
							graveyardConfig.set(name+".world", player.getLocation().getWorld().getName());
							player.sendMessage(ChatColor.BLUE+"Graveyard set with name "+name);
							try {														//Autosave graveyard file
								// The file is saved after every change, so graveyards survive a
								// restart without a separate save step.
								graveyardConfig.save(graveyard);
							} catch (IOException e) {
								e.printStackTrace();
							}
							return true;
						}
						if ((args[0].toLowerCase()).contentEquals("tp")) {		//Graveyard tp command
							String name = "";
							for (String word : args) {								//Combine graveyard name into one string
								if (!(word.equals(args[0]))) {
									name = name+word+" ";
								}
							}
							name = name.trim();
							Set <String> graveyards = graveyardConfig.getKeys(true);
							List <String> graves = new ArrayList<String>();
							for (String grave : graveyards) {					//Collect all the different graveyard names in a list
								if (!(grave.contains("."))) {
									graves.add(grave);
								}
							}
							
							if (!(graves.contains(name))) {					//See if the given graveyard name is there
								player.sendMessage(ChatColor.BLUE+"There is no grave called "+name+"!");
								return false;
							}
							
							// The coordinates are cast to Double because set stores them from the
							// player's location as Double values.
							Double locX = (Double) graveyardConfig.get(name+".X");			//Get all the location information for the graveyard
							Double locY = (Double) graveyardConfig.get(name+".Y");
							Double locZ = (Double) graveyardConfig.get(name+".Z");
							// Pitch and yaw are read as the numbers they were stored as.
							float pitch = (float) graveyardConfig.getDouble(name+".pitch");
							float yaw = (float) graveyardConfig.getDouble(name+".yaw");
							
							World world = Bukkit.getWorld(graveyardConfig.get(name+".world").toString());
								
							player.sendMessage(ChatColor.BLUE+"Warping to graveyard "+name+".");
							// Location takes yaw before pitch, the reverse of how the two are read
							// above.
							player.teleport(new Location(world, locX, locY, locZ, yaw, pitch));		//Teleport user there
							return true;
						}
						
						if ((args[0].toLowerCase()).contentEquals("delete")) {//The delete graveyard command
							String name = "";							//Again, constructing the graveyard name string from arguments
							for (String word : args) {
								if (!(word.equals(args[0]))) {
									name = name+word+" ";
								}
							}
							name = name.trim();
							Set <String> graveyards = graveyardConfig.getKeys(true);
							List <String> graves = new ArrayList<String>();
							for (String grave : graveyards) {
								if (!(grave.contains("."))) {
									graves.add(grave);
								}
							}
							
							if (graves.contains(name)) {
								// Setting the name to null removes the whole section, including
								// all six child values.
								graveyardConfig.set(name, null);				//Delete the values under the given graveyard name
								player.sendMessage(ChatColor.BLUE+"Graveyard "+name+" was successfully removed");
								try {
									graveyardConfig.save(graveyard);
								} catch (IOException e) {
									e.printStackTrace();
								}
								// delete returns true, so Bukkit sends no usage text; help, an unknown
								// subcommand and an unknown tp name return false and may trigger it.
								return true;
							} else {
								player.sendMessage(ChatColor.RED+"Graveyard "+name+" was not found to delete");
								return true;
							}
						}
						
					player.sendMessage(ChatColor.BLUE+"[RPGraveyard]: Invalid command, use /graveyard for command options and help");
					return false;
					} catch (ArrayIndexOutOfBoundsException e) {	//This section is the help for the graveyard command
						player.sendMessage(ChatColor.BLUE+"Graveyard Commands");
						player.sendMessage(ChatColor.BLUE+"/graveyard set <name> - sets a graveyard with the id <name>");
						player.sendMessage(ChatColor.BLUE+"/graveyard delete <name> - deletes the graveyard with id <name>");
						player.sendMessage(ChatColor.BLUE+"/graveyard tp <name> - tps the user to the Graveyard specified");
						player.sendMessage(ChatColor.BLUE+"/graveyard list - displays all currently created spawn points");
						return false;
					} 
			}
			return false;

		} else {	//This is executed if the person calling the commands is the console
			sender.sendMessage("[RPGraveyard]: You cannot use these commands from the console");
			return false;
		}
	}
	
	//Command code ends here
	//Event handlers are below
	
	//This code deals with respawn event handling
	//Basically within this code we compare distances between the player and the graveyards.
	
	@EventHandler(priority = EventPriority.HIGH)
	private void onPlayerRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		try {
			Set <String> graveyards = graveyardConfig.getKeys(true);
			List <String> graves = new ArrayList<String>();
			for (String grave : graveyards) {
				if (!(grave.contains("."))) {
					graves.add(grave);
				}
			}
			//We add 0 as our first distance to be tested.
			double Distance = 0;
			String Name = "";
			Location playerloc = player.getLocation();
			World world;
			//Ran code similar to the tp command to get the information needed for the location object
			for (String grave : graves) {
				Double x = (Double) graveyardConfig.get(grave+".X");
				Double y = (Double) graveyardConfig.get(grave+".Y");
				Double z = (Double) graveyardConfig.get(grave+".Z");
				
				world = Bukkit.getWorld((String) graveyardConfig.get(grave+".world"));
				//Graves in another world can't be measured against, so they are skipped
				if (world != playerloc.getWorld()) {
					continue;
				}
				Location testloc = new Location(world, x, y, z);
				
				//If the current tested distance is less than the noted distance named "Distance" or
				//Distance equals 0 because its mainly 0 when this starts it assigns this new found graveyard to be stored as the lowest distance to the player
				Double testDistance = playerloc.distanceSquared(testloc);
				
				//This code goes through every defined graveyard and runs this if statement, finding the lowest distance of all of them
				if((testDistance <= Distance) | (Distance == 0)) {
					Distance = testDistance;
					Name = grave;
				}
				
			}
			//Here we rerun the the tp code but insntead for the lowest distance and therefore "Name" graveyard
			Double x = (Double) graveyardConfig.get(Name+".X");
			Double y = (Double) graveyardConfig.get(Name+".Y");
			Double z = (Double) graveyardConfig.get(Name+".Z");
			
			world = Bukkit.getWorld((String) graveyardConfig.get(Name+".world"));
			float yaw = (float) graveyardConfig.getDouble(Name+".yaw");
			float pitch = (float) graveyardConfig.getDouble(Name+".pitch");
			Location loc = new Location(world, x, y, z, yaw, pitch);
			e.setRespawnLocation(loc);
			log.info("[RPGraveyard]: "+e.getPlayer().getName()+" has respawned at "+Name);
			
			//If theres no graveyards defined in the player's world then this value get set to null and throws NullPointer exception. This is our bedguard.
		} catch (NullPointerException error) {
			//Without a bed spawn the server's own respawn location stays
			if (player.getBedSpawnLocation() != null) {
				e.setRespawnLocation(player.getBedSpawnLocation());
			}
		}
	}
}
