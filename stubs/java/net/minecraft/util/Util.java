// Stand-in for the game's Util: opening a link prints it.
package net.minecraft.util;

import java.net.URI;

public class Util {
    public static Util getPlatform() {
        return new Util();
    }

    public void openUri(URI uri) {
        System.out.println("[open] " + uri);
    }
}
