/*
 * Drives the plug-in end to end through the stub server: tests type console lines, capture what is
 * printed and check the text. The server is built lazily in the test's temporary folder on the
 * first type call, with the compiled plug-in loaded and Steve joined and opped. Setting server to
 * null makes the next call start afresh on the same folder.
 */
package me.solsato.ItemTriggeredCommands;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemTriggeredCommandsTest {
	/** Both plug-in modules run this; in 002 the tool glows. */
	static final boolean V002 = new File("").getAbsoluteFile().getName().startsWith("002");

	@TempDir
	File dir;
	Server server;

	/** Types the lines, those starting with / as op Steve, on a server with the plug-in; returns its output. */
	String type(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Captures only this call's output; finally restores the real stream even when a line
		// throws.
		System.setOut(new PrintStream(out, true));
		try {
			if (server == null) {
				server = new Server(dir);
				server.load(new File("target/classes"));
				server.type("join Steve");
				server.type("op Steve");
			}
			for (String line : lines) {
				server.type(line.startsWith("/") ? "Steve " + line : line);
			}
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	Path config() {
		return dir.toPath().resolve("plugins/ItemTriggeredCommands/config.yml");
	}

	@Test
	void startWritesConfigAndKeepsEntries() throws Exception {
		type("/itc add Heal paper Restores say hi");
		assertTrue(Files.exists(config()));
		// The next type call then loads the plug-in anew, so Heal must come from disk.
		server = null;
		assertTrue(type("/itc list").contains("Name: Heal"));
	}

	@Test
	void menuAndPermissions() throws Exception {
		assertTrue(type("/itc").contains("/itc reload"));
		String out = type("join Alex", "Alex /itc", "Alex /itc list", "Alex /itc add A paper B", "Alex /itc rem A",
				"Alex /itc reload", "/itc add A paper B", "Alex /itc give Alex A");
		// Each of Alex's six commands is refused, while join and Steve's add print no refusal;
		// split yields one more piece than there are matches, hence the minus one.
		assertEquals(6, out.split("You do not have permission!").length - 1);
	}

	@Test
	void addAndList() throws Exception {
		String out = type("/itc add Heal paper Restores say hi there", "/itc list", "/itc add Feed bone");
		assertTrue(out.contains("Name: Heal Item: paper Command: say hi there Lore: Restores"));
		assertTrue(out.contains("You must fill in all arguments!"));
	}

	@Test
	void remove() throws Exception {
		String out = type("/itc add Heal paper Restores say hi", "/itc rem Heal", "/itc list", "/itc rem Heal");
		assertFalse(out.contains("Name: Heal"));
		assertFalse(new String(Files.readAllBytes(config())).contains("Heal"));
		assertTrue(out.contains("ITC Heal does not exist"));
	}

	@Test
	void give() throws Exception {
		String out = type("/itc add Heal paper Restores say hi", "/itc give Steve Heal", "Steve inv", "/itc give Steve Feed",
				"/itc give Alex Heal", "/itc add Bad stone1 B", "/itc give Steve Bad");
		// The slot line reads type, amount, display name and lore, plus glowing when the tag has
		// an ench key.
		assertTrue(out.contains("0 PAPER 1 Heal [Restores]" + (V002 ? " glowing" : "") + "\n"));
		assertTrue(out.contains("That ITC is invalid!"));
		assertTrue(out.contains("Player Alex is not online") && out.contains("Item STONE1 does not exist"));
	}

	@Test
	void reloadReadsEditsOnDisk() throws Exception {
		type("/itc add Heal paper Restores say hi");
		Files.write(config(), "list:\n  Feed:\n    item: bone\n".getBytes());
		String out = type("/itc reload", "/itc list");
		assertTrue(out.contains("Name: Feed") && !out.contains("Heal"));
	}

	@Test
	void usingToolRunsItsCommand() throws Exception {
		String out = type("/itc add Lister stick Shows itc list", "/itc add Heal paper Restores say hi",
				"/itc give Steve Lister", "/itc give Steve Heal", "Steve use", "Steve use 1");
		// Slot 0 holds Lister and slot 1 holds Heal, so use and use 1 pick them in give order.
		assertTrue(out.contains("Steve issued server command: /itc list\n[Steve] ======[ITC]"));
		assertTrue(out.contains("Steve issued server command: /say hi"));
		// Re-adding Heal with other lore and removing Lister leave both held tools unmatched, and
		// slot 5 is empty, so no command may run.
		out = type("/itc add Heal paper Other say hi", "/itc rem Lister", "Steve use", "Steve use 1", "Steve use 5");
		assertFalse(out.contains("/say") || out.contains("/itc list"));
	}
}
