/*
 * Registers the command axoann, with alias anuncios, whose only subcommand is reload. A sender
 * with the axoann.reload permission gets the config reloaded, the announcement loop restarted and
 * a configurable confirmation. Anyone lacking it gets a configurable refusal, and any other input
 * gets a usage line.
 */
package com.evnenor.axoanuncios.commands;

import com.evnenor.axoanuncios.AxoAnuncios;

import java.util.Collections;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class ReloadCommand extends Command {
    private final AxoAnuncios plugin;

    public ReloadCommand(AxoAnuncios plugin) {
        super("axoann");
        this.plugin = plugin;
        this.setDescription("Comando principal de AxoAnuncios.");
        this.setAliases(Collections.singletonList("anuncios"));
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
        // Matches reload case-insensitively; no arguments, or any other first argument, falls
        // through to the usage message.
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            
            // Verificar permiso
            if (!sender.hasPermission("axoann.reload")) {
                String noPerm = plugin.getConfig().getString("nucleo.no-permission", "&cNo tienes permiso para ejecutar este comando.");
                sender.sendMessage(AxoAnuncios.color(noPerm));
                return true;
            }

            // Reload first so the restarted loop reads the new interval and message list; stopping
            // before starting leaves a single timer running.
            plugin.reloadConfig();
            plugin.getAnuncioManager().detenerBucle();
            plugin.getAnuncioManager().iniciarBucle();

            String reloadMsg = plugin.getConfig().getString("nucleo.reload-message", "&a¡La configuración de AxoAnuncios ha sido recargada correctamente!");
            sender.sendMessage(AxoAnuncios.color(reloadMsg));
            return true;
        }
        
        sender.sendMessage(AxoAnuncios.color("&cUso correcto: /axoann reload"));
        return true;
    }
}
