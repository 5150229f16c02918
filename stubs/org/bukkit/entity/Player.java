// Stand-in for the Paper server API.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

/** A player with no permissions; prints what it receives. */
public class Player implements CommandSender {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + " chat] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always false here, whereas a real player also holds permissions that default to true or
        // come from op.
        return false;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Fade timings are ignored.
        System.out.println("[" + name + " title] " + title + " | " + subtitle);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            System.out.println("[" + name + " " + type.name().toLowerCase() + "] " + BaseComponent.toLegacyText(components));
        }
    }
}
