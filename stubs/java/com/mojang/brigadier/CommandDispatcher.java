// Stand-in for Brigadier's CommandDispatcher: prints each command line it is given.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
    /**
     * Prints only; Brigadier parses and throws on unknown commands.
     */
    public int execute(String input, S source) {
        System.out.println("[command] " + input);
        return 1;
    }
}
