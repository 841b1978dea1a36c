// Stand-in for Bukkit's Command: one command of plugin.yml and its executor.
package org.bukkit.command;

public class Command {
	private final String name, usage;
	private CommandExecutor executor;

	public Command(String name, String usage) { this.name = name; this.usage = usage; }
	public String getName() { return name; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	/**
	 * Usage is sent as written; Bukkit replaces <command> with the label.
	 */
	public void execute(CommandSender sender, String[] args) { if (!executor.onCommand(sender, this, name, args)) sender.sendMessage(usage); }
}
