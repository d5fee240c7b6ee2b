// Stand-in (stubs/) for the Bukkit API: a command, with its usage line from plugin.yml.
package org.bukkit.command;

public abstract class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
