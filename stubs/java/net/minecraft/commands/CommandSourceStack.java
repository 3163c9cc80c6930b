// Stand-in for the game's CommandSourceStack: a type only.
package net.minecraft.commands;

public class CommandSourceStack {
}
