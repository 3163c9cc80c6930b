// Stand-in for the game's RegistryFriendlyByteBuf: a type only, nothing is encoded.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
