/*
 * Greets each joining player with the lines under mensajes.join.lines, unless
 * mensajes.join.enabled is false (it defaults to true). Each line has its placeholders resolved,
 * through PlaceholderAPI when the plugin reports it available, and color codes applied, and is
 * sent to that player alone.
 */
package com.evnenor.axoanuncios.listeners;

import com.evnenor.axoanuncios.AxoAnuncios;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
    private final AxoAnuncios plugin;

    public JoinListener(AxoAnuncios plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        FileConfiguration config = plugin.getConfig();
        Player player = event.getPlayer();

        if (!config.getBoolean("mensajes.join.enabled", true)) {
            return;
        }

        List<String> mensajesJoin = config.getStringList("mensajes.join.lines");

        for (String linea : mensajesJoin) {
            String procesada = linea;

            if (plugin.isPlaceholderAPIEnabled()) {
                procesada = PlaceholderAPI.setPlaceholders(player, procesada);
            } else {
                // Without PlaceholderAPI only %player_name% is replaced, so the line "Hola
                // %player_name%" for a player named Steve becomes "Hola Steve".
                procesada = procesada.replace("%player_name%", player.getName());
            }

            player.sendMessage(AxoAnuncios.color(procesada));
        }
    }
}
