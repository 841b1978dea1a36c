// Stand-in for Bukkit's CommandSender: prints and keeps what it receives.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
	private final String name;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> got = new ArrayList<>();

	public CommandSender(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Exact match only; Bukkit also resolves registered permission defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { got.add(message); System.out.println("[" + name + "] " + message); }
}
