/*
 * Drives the plugin through the stub Server with scripted console and chat lines and checks what
 * each recipient received. JUnit makes a new instance per test, so run builds one server per test,
 * and later calls in that test keep its state and the messages already collected.
 */
package it.falcon.ChatManager;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.junit.Test;

public class ChatManagerTest {
	static final Logger LOG = Logger.getLogger(Main.class.getName());
	Server s;

	List<String> run(String who, String... lines) throws Exception {
		// Only Tester and Admin get permissions; any other name, such as Mario, is created on
		// first use with none.
		if (s == null) s = new Server("Tester=plugin.tester", "Admin=chatmanager.*");
		for (String l : lines) s.dispatch(l);
		return who == null ? s.console.got : s.player(who).got;
	}

	@Test public void enableLogs() throws Exception {
		List<String> log = new ArrayList<>();
		// The filter always returns true, so records are still logged while their text is
		// captured.
		LOG.setFilter(r -> log.add(r.getMessage()));
		run(null);
		assertEquals(asList("\u001B[32mChatManager abilitato."), log);
	}

	@Test public void helpAndClear() throws Exception {
		assertEquals(13, run(null, "/chatmanager").size());
		assertEquals("§cLa chat è stata cancellata da: §7Admin§c.", run("Tester", "Admin: /chatmanager clear").get(101));
	}

	@Test public void deniedWithoutPermission() throws Exception {
		// The usage line comes from the stub Command, which sends it whenever onCommand returns
		// false.
		assertEquals(asList("§4Non hai accesso a quel comando.", "/chatmanager [clear|lock|unlock|status]", "<Mario> ciao"), run("Mario", "Mario: /chatmanager lock", "Mario: ciao"));
	}

	@Test public void filterCancelsListedWords() throws Exception {
		assertEquals(asList("§c§lNon utilizzare parole volgari!", "<Mario> audio", "<Admin> caxxo"), run("Mario", "Mario: che CAXXO", "Mario: audio", "Admin: caxxo"));
	}

	@Test public void lockCancelsChatButTesterTillUnlock() throws Exception {
		assertEquals(asList("§cLa chat è stata bloccata da: §7CONSOLE§c.", "§eLa chat è: §btrue"), run(null, "/chatmanager lock", "/chatmanager status"));
		assertEquals(asList("§cLa chat è bloccata. Il tuo messaggio è stato cancellato.", "<Tester> eccomi"), run("Mario", "Mario: ciao", "Tester: eccomi"));
		// Index 4 follows lock notice, true status, the broadcast "<Tester> eccomi" and the unlock
		// notice, all sent to the console.
		assertEquals("§eLa chat è: §bfalse", run(null, "/chatmanager unlock", "/chatmanager status").get(4));
	}
}
