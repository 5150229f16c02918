// Stand-in for the Paper server API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new HashMap<>();

    /** Registers the label and aliases, also as fallbackPrefix:name; taken names stay. */
    public boolean register(String label, String fallbackPrefix, Command command) {
        List<String> names = new ArrayList<>(command.getAliases());
        names.add(0, label);
        for (String name : names) {
            known.putIfAbsent(name, command);
            known.putIfAbsent(fallbackPrefix + ":" + name, command);
        }
        // Always true here; Bukkit returns false when the label was taken.
        return true;
    }

    /** False when no command has the line's first word as name. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = known.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
