package com.evnenor.axoanuncios.manager;

import com.evnenor.axoanuncios.AxoAnuncios;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Drives the periodic announcement loop; the list index survives reloads, so rotation continues
 * from where it was.
 */
public class AnuncioManager {

    private final AxoAnuncios plugin;
    private int indiceActual = 0;
    private BukkitTask tareaBucle;

    public AnuncioManager(AxoAnuncios plugin) {
        this.plugin = plugin;
    }

    public void iniciarBucle() {
        // Cancelling first keeps at most one repeating task alive even when called repeatedly.
        detenerBucle(); // Cancelar bucle previo si existe
        FileConfiguration config = plugin.getConfig();
        
        if (!config.getBoolean("mensajes.periodicos.enabled", true)) {
            plugin.getLogger().info("Los anuncios periódicos están deshabilitados en la configuración.");
            return;
        }

        long intervaloSegundos = config.getLong("nucleo.interval", 60);
        List<String> mensajes = config.getStringList("mensajes.periodicos.lista");

        // No iniciar si la lista está vacía o el intervalo no es válido
        if (intervaloSegundos <= 0 || mensajes.isEmpty()) {
            plugin.getLogger().warning("No se pudo iniciar el bucle: Mensajes periódicos vacíos o intervalo inválido.");
            return;
        }

        // Convertir segundos a ticks (20 tps)
        long ticks = intervaloSegundos * 20L;

        // Both delay and period are the interval, so the first announcement comes one full
        // interval after start; for example 60 seconds gives 1200 ticks.
        tareaBucle = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            enviarSiguienteAnuncio();
        }, ticks, ticks);
    }

    public void detenerBucle() {
        if (tareaBucle != null && !tareaBucle.isCancelled()) {
            tareaBucle.cancel();
        }
    }

    /**
     * The list is re-read on every tick, so an index left past a shortened list is reset to 0
     * below instead of throwing.
     */
    private void enviarSiguienteAnuncio() {
        FileConfiguration config = plugin.getConfig();
        List<String> mensajes = config.getStringList("mensajes.periodicos.lista");
        
        if (mensajes.isEmpty()) return;

        // Control de índice iterativo (se repiten los mensajes al acabarse)
        if (indiceActual >= mensajes.size()) {
            indiceActual = 0; // Reiniciar al llegar al final
        }

        String mensajeCrudo = mensajes.get(indiceActual);
        // A missing prefix yields an empty string, so messages are sent unprefixed.
        String prefijo = config.getString("nucleo.prefix", "");

        // Procesar y enviar a jugadores conectados
        procesarYEnviarMensaje(mensajeCrudo, prefijo);

        // Avanzar índice
        indiceActual++;
    }

    private void procesarYEnviarMensaje(String formato, String prefijo) {
        for (Player jugador : Bukkit.getOnlinePlayers()) {
            
            // 1. Integración de PAPI y Parseo de Placeholders
            String procesado = aplicarPlaceholders(jugador, formato);

            // 2. Detección del tipo de mensaje (Action Bar, Title, Chat)
            if (procesado.toLowerCase().startsWith("actionbar:")) {
                // 10 is the length of "actionbar:"; the marker match ignores case, and the
                // original casing of the rest is kept.
                String contenido = procesado.substring(10); // Remover "actionbar:"
                contenido = AxoAnuncios.color(prefijo + contenido);
                enviarActionBar(jugador, contenido);
                
            } else if (procesado.toLowerCase().startsWith("title:")) {
                // 6 is the length of "title:"; colour is applied later, per part, in enviarTitle.
                String contenido = procesado.substring(6); // Remover "title:"
                enviarTitle(jugador, contenido, prefijo);
                
            } else {
                // Es un mensaje normal de chat
                String contenido = AxoAnuncios.color(prefijo + procesado);
                jugador.sendMessage(contenido);
            }
        }
    }

    private String aplicarPlaceholders(Player jugador, String texto) {
        if (plugin.isPlaceholderAPIEnabled()) {
            return PlaceholderAPI.setPlaceholders(jugador, texto);
        }
        return texto;
    }

    private void enviarActionBar(Player jugador, String mensaje) {
        // Enviar usando el API de BungeeChat
        jugador.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(mensaje));
    }

    private void enviarTitle(Player jugador, String contenido, String prefijo) {
        // Limit 2 splits only at the first ";", so later semicolons stay in the subtitle; the
        // prefix goes on the title only.
        String[] partes = contenido.split(";", 2);
        String titulo = AxoAnuncios.color(prefijo + partes[0]);
        // With no ";" the subtitle is empty and only the title shows.
        String subtitulo = partes.length > 1 ? AxoAnuncios.color(partes[1]) : "";
        
        // Tiempos en ticks: entrada 10, permanencia 70, salida 20
        jugador.sendTitle(titulo, subtitulo, 10, 70, 20);
    }
}
