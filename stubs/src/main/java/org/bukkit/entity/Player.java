// Stand-in for the Bukkit API: a player online.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private Location location, bedSpawn;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public Location getBedSpawnLocation() {
		return bedSpawn;
	}

	public void setBedSpawnLocation(Location location) {
		bedSpawn = location;
	}

	/**
	 * Returns nothing and prints the place; Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Location l) {
		location = l;
		System.out.println(name + " is at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch());
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
