/*
 * Runs the plugin's lifecycle and holds its shared state. On enable it prints a coloured console
 * banner, writes the default config if none exists, records whether PlaceholderAPI is loaded,
 * creates the announcement manager and starts its loop, then registers the reload command and the
 * join listener. On disable it stops that loop. Other classes read the manager and the
 * PlaceholderAPI flag through the getters and colour text with the static color helper.
 */
package com.evnenor.axoanuncios;

import com.evnenor.axoanuncios.commands.ReloadCommand;
import com.evnenor.axoanuncios.listeners.JoinListener;
import com.evnenor.axoanuncios.manager.AnuncioManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class AxoAnuncios extends JavaPlugin {

    private AnuncioManager anuncioManager;
    private boolean placeholderAPIEnabled = false;
    /**
     * Captures the six hex digits after "&#" in either case, so "&#ff00AA" gives group "ff00AA".
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");

    @Override
    public void onEnable() {
        // Enviar banner de inicio
        sendBanner();

        // Guardar la configuración por defecto si no existe
        saveDefaultConfig();

        // Comprobar si PlaceholderAPI está presente
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // PlaceholderAPI is checked only once, at enable time.
            placeholderAPIEnabled = true;
            getLogger().info("PlaceholderAPI encontrado y activado.");
        }

        // Inicializar el gestor de anuncios e iniciar el bucle
        this.anuncioManager = new AnuncioManager(this);
        // The manager is assigned before the command and listener are built, so getAnuncioManager
        // is non-null by then.
        this.anuncioManager.iniciarBucle();

        // Registrar el comando
        getServer().getCommandMap().register("axoann", "axoanuncios", new ReloadCommand(this));

        // Registrar los listeners
        getServer().getPluginManager().registerEvents(new JoinListener(this), this);
    }

    @Override
    public void onDisable() {
        // Detener el bucle de anuncios al deshabilitar
        if (this.anuncioManager != null) {
            // The null check covers a disable after an enable that stopped before the manager was
            // assigned.
            this.anuncioManager.detenerBucle();
        }
        getLogger().info(ChatColor.RED + "AxoAnuncios ha sido deshabilitado.");
    }

    private void sendBanner() {
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        String[] asciiArt = {
                "&5    _____                    _____                             .__              ",
                "&5  /  _  \\ ___  _______     /  _  \\   ____  __ __  ____   ____ |__| ____  ______",
                "&5 /  /_\\  \\\\  \\/  /  _ \\   /  /_\\  \\ /    \\|  |  \\/    \\_/ ___\\|  |/  _ \\/  ___/",
                "&5/    |    \\>    <  <_> ) /    |    \\   |  \\  |  /   |  \\  \\___|  (  <_> )___ \\ ",
                "&5\\____|__  /__/\\_ \\____/  \\____|__  /___|  /____/|___|  /\\___  >__|\\____/____  >",
                "&5        \\/      \\/               \\/     \\/           \\/     \\/              \\/ "
        };

        for (String line : asciiArt) {
            console.sendMessage(color(line));
        }

        console.sendMessage(color("&7----------------------------------------------------------------"));
        // The name and version come from the plugin's description file.
        console.sendMessage(color("&a" + this.getName() + " versión " + this.getDescription().getVersion() + " ha sido habilitado."));
        console.sendMessage(color("&7----------------------------------------------------------------"));
    }

    public boolean isPlaceholderAPIEnabled() {
        return placeholderAPIEnabled;
    }

    /**
     * Hex codes are turned into RGB colours first, then legacy "&" codes; for example
     * "&#FF00AA&lHola" becomes the "#FF00AA" colour followed by bold "Hola". Null input gives an
     * empty string.
     */
    public static String color(String texto) {
        if (texto == null) return "";
        Matcher matcher = HEX_PATTERN.matcher(texto);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // The BungeeCord ChatColor is used because the Bukkit one cannot represent arbitrary
            // RGB values.
            matcher.appendReplacement(buffer, net.md_5.bungee.api.ChatColor.of("#" + matcher.group(1)).toString());
        }
        // Copies the text after the last match; without it that trailing text would be lost.
        matcher.appendTail(buffer);
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    public AnuncioManager getAnuncioManager() {
        return anuncioManager;
    }
}
