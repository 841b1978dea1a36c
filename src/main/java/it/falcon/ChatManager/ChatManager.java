/*
 * Runs the chatmanager command and filters player chat. The command clears the screen by
 * broadcasting blank lines, sets or clears a lock flag, or reports it. The async chat handler
 * cancels messages that contain a listed word or are sent while the flag is set. The constructor
 * registers the instance as a listener, so one object serves both roles.
 */
package it.falcon.ChatManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatManager implements CommandExecutor, Listener {

	/**
	 * Read from the async chat thread and written from the command thread.
	 */
	volatile boolean ChatLocked = false;  
    private Main plugin;

    public ChatManager(Main plugin) { 
        this.plugin = plugin;
        // Because registration happens here, creating the object is enough to receive chat events,
        // and each instance keeps its own lock flag.
        plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Senders without this permission get a refusal and false, which lets Bukkit show the
    	// command's usage text.
    	if (sender.hasPermission("chatmanager.*")) {
    		if (cmd.getName().equalsIgnoreCase("chatmanager")) {
    			if (args.length == 0) {
    				sender.sendMessage("");
    				sender.sendMessage("§c§lChatManager");
    				sender.sendMessage("");
        			sender.sendMessage("§aAutore: §bPluginDev");
        			sender.sendMessage("§aVersione: §b1.1");
        			sender.sendMessage("");
        			sender.sendMessage("§e§lComandi:");
        			sender.sendMessage("");
        			sender.sendMessage("§a/"+cmd.getName()+" clear §b§oCancella la chat.");
        			sender.sendMessage("§a/"+cmd.getName()+" lock §b§oBlocca la chat.");
        			sender.sendMessage("§a/"+cmd.getName()+" unlock §b§oSblocca la chat.");
        			sender.sendMessage("§a/"+cmd.getName()+" status §b§oVisualizza lo stato della chat.");
        			sender.sendMessage("");
        			return true;
    			} else if (args.length == 1) {
    				if (args[0].equalsIgnoreCase("clear")) {
        		    	// The loop runs 101 times (0 through 100 inclusive), pushing earlier lines
        		    	// out of view for every player.
        		    	for (int i = 0; i <= 100; i++) {
        		    		Bukkit.broadcastMessage("");
        		    	}
        		    	Bukkit.broadcastMessage("§cLa chat è stata cancellata da: §7"+sender.getName()+"§c.");
        		    	return true;
            		} else if (args[0].equalsIgnoreCase("lock")) { 
            				ChatLocked = true;
            				Bukkit.broadcastMessage("§cLa chat è stata bloccata da: §7"+sender.getName()+"§c.");
            		} else if (args[0].equalsIgnoreCase("unlock")) { 
    					ChatLocked = false;
    			    	Bukkit.broadcastMessage("§aLa chat è stata sbloccata da: §7"+sender.getName()+"§a.");
    			    } else if (args[0].equalsIgnoreCase("status")) { 
    			    	sender.sendMessage("§eLa chat è: §b"+ChatLocked);
    			    }
    			}
    			// Lock, unlock, status and any unknown or extra arguments all end here with true,
    			// so no usage text appears.
    			return true;
    		}
        } else {
        	sender.sendMessage("§4Non hai accesso a quel comando.");
        }
    	
        return false;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        
    	Player player = e.getPlayer();
        String message = e.getMessage();
        
        String[] volgarWords = {"cazzo","madonna","puttana","dio","merda","cristo","minchia", "minkia", "caxxo",};
        
        // Listed words match whole words in any case; the first match sends the warning.
        for (int i = 0; i < volgarWords.length; i++) {
        	// Senders with the command permission skip the check; the \b boundaries keep a listed
        	// word inside a longer word from matching.
        	if (!player.hasPermission("chatmanager.*") && message.matches("(?i).*\\b" + volgarWords[i] + "\\b.*")) {
                e.setCancelled(true); 
                player.sendMessage("§c§lNon utilizzare parole volgari!");  
                break;
            } 
        }
        
        // This check runs even after a filter cancel, so one message can trigger both warnings.
        if (ChatLocked) { 
            if (!player.hasPermission("plugin.tester")) { 
                e.setCancelled(true); 
                player.sendMessage("§cLa chat è bloccata. Il tuo messaggio è stato cancellato."); 
            }
        }
    }
}
