/*
 * Runs the graveyard plug-in end to end. Each test feeds typed lines to Server.run in a temporary
 * folder and checks what was printed. The TemporaryFolder rule gives each test one folder, so a
 * later type call in the same test starts a new server over the Graveyards.yml that earlier calls
 * saved, and that is how restarts are checked.
 */
package me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RPGraveyardTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Starts the stand-in server in the run folder, types the lines and gives back what it printed.
	private String type(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Player and console messages both go to System.out, so it is captured here; the finally
		// restores it even if run throws.
		System.setOut(new PrintStream(printed));
		try {
			Server.run(folder.getRoot(), "Steve", new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void helpAndUnknownSubcommand() throws Exception {
		// fly is not a subcommand, so it must get the invalid-command reply.
		String out = type("/graveyard", "/graveyard fly");
		assertTrue(out.contains("Graveyard Commands\n"));
		assertTrue(out.contains("/graveyard list - displays all currently created spawn points\n"));
		assertTrue(out.contains("Invalid command, use /graveyard for command options and help\n"));
	}

	@Test
	public void setAndListAcrossRestart() throws Exception {
		assertTrue(type("/graveyard list").contains("No graves have been defined!"));
		// North Gate spans two words, so the test expects set to keep them together as one name.
		String list = "Graves:\n[to Steve] Abbey\n[to Steve] North Gate\n";
		assertTrue(type("/graveyard set Abbey", "tp world 5 64 5 0 0", "/graveyard set North Gate", "/graveyard list").endsWith(list));
		// A new server reading the same folder lists the same graves, which shows they were loaded
		// from the file.
		assertTrue(type("/graveyard list").endsWith(list));
	}

	@Test
	public void tpToStoredPlace() throws Exception {
		type("tp world_nether 10.5 70 -20.25 90.5 12.5", "/graveyard set Abbey");
		String out = type("/graveyard tp Abbey", "/graveyard tp Moor");
		// Coordinates print as doubles and yaw and pitch as floats, so 70 shows as 70.0, and the
		// grave keeps its world.
		assertTrue(out.contains("Warping to graveyard Abbey.\nSteve is at world_nether 10.5 70.0 -20.25 90.5 12.5\n"));
		assertTrue(out.contains("There is no grave called Moor!"));
	}

	@Test
	public void deleteFromListAndFile() throws Exception {
		type("/graveyard set Abbey", "/graveyard set Moor");
		// The second delete of Abbey must report that it was not found.
		String out = type("/graveyard delete Abbey", "/graveyard list", "/graveyard delete Abbey");
		assertTrue(out.contains("Graveyard Abbey was successfully removed\n"));
		assertTrue(out.contains("Graves:\n[to Steve] Moor\n"));
		assertTrue(out.contains("Graveyard Abbey was not found to delete\n"));
		String file = Files.readString(folder.getRoot().toPath().resolve("plugins/RPGraveyard/Graveyards.yml"));
		assertFalse(file.contains("Abbey"));
		assertTrue(file.contains("Moor:"));
	}

	@Test
	public void consoleIsRefused() throws Exception {
		// Without a leading slash the line is sent by the console.
		assertTrue(type("graveyard list").contains("[to console] [RPGraveyard]: You cannot use these commands from the console\n"));
	}

	@Test
	public void respawnAtNearestGraveyardElseBedSpawn() throws Exception {
		// With no graves, kill falls back to the bed spawn set by spawnpoint at 5 70 5.
		assertTrue(type("tp world 5 70 5 0 0", "spawnpoint", "tp world 100 64 100 0 0", "kill").endsWith("Steve is at world 5.0 70.0 5.0 0.0 0.0\n"));
		// From the death at 0 0, Near at -10 -10 is about 14 blocks away and Far at 100 100 about
		// 141, so Near wins.
		String out = type("tp world 100 64 100 0 0", "/graveyard set Far", "tp world -10 64 -10 45.5 0", "/graveyard set Near", "tp world 0 64 0 0 0", "kill");
		assertTrue(out.endsWith("Steve is at world -10.0 64.0 -10.0 45.5 0.0\n"));
		// Each type call makes a new Player, so no bed spawn is left. Far and Near are in world,
		// so the only Nether grave wins, though it is far away.
		out = type("tp world_nether 400 64 400 0 0", "/graveyard set Nether", "tp world_nether 0 64 0 0 0", "kill");
		assertTrue(out.endsWith("Steve is at world_nether 400.0 64.0 400.0 0.0 0.0\n"));
	}
}
