// Stand-in for the game's GuiGraphicsExtractor: keeps what a frame draws as lines of text; fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    /** Text whose colour has zero alpha is not drawn. */
    public void text(Font font, Component text, int x, int y, int color) {
        if ((color >>> 24) != 0) {
            drawn.add("text: " + text.getString());
        }
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
    }
}
