// Stand-in for the game's InputConstants: the kind of a key.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
