// Stand-in for the game's ByteBufCodecs: named codecs that encode nothing.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>("bool");
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>("var_int");
    public static final StreamCodec<FriendlyByteBuf, Double> DOUBLE = new StreamCodec<>("double");
}
