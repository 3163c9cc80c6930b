// Stand-in for the game's Commands: holds the command dispatcher.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }
}
