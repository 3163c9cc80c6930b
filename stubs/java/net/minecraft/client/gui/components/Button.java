// Stand-in for the game's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public String toString() {
        return "button: " + getMessage().getString() + (active ? "" : " (inactive)");
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int[] bounds;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            bounds = new int[] {x, y, width, height};
            return this;
        }

        /**
         * Needs bounds() first, or this throws, whereas the game's builder defaults to width 150
         * and height 20.
         */
        public Button build() {
            return new Button(bounds[0], bounds[1], bounds[2], bounds[3], message, onPress);
        }
    }
}
