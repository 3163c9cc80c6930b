// Stand-in for the game's FriendlyByteBuf: a type only, nothing is encoded.
package net.minecraft.network;

public class FriendlyByteBuf {
}
