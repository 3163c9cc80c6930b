// Stand-in for the game's Font: a type only.
package net.minecraft.client.gui;

public class Font {
}
