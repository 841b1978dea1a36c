/*
 * Plugin entry point: on enable it stores itself for getInstance and wires one ChatManager as the
 * chatmanager command executor and chat listener.
 */
package it.falcon.ChatManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main instance;

	@Override
	public void onEnable() {
		instance = this;

		registerCommands();
		
		getLogger().info("\u001B[32mChatManager abilitato.");

	}

	private void registerCommands() {
		ChatManager cmdManager = new ChatManager(this);
		this.getCommand("chatmanager").setExecutor(cmdManager); 
	}

	public static Main getInstance() {
		return instance;
	}
}
