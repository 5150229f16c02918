// Stand-in for the Paper server API.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    private String description = "";
    private List<String> aliases = List.of();

    protected Command(String name) {
        this.name = name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setDescription(String description) {
        this.description = description;
        return this;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
