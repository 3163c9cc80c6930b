// Stand-in for Fabric API's PayloadTypeRegistry: records the payload types of each direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND = new PayloadTypeRegistry<>();
    private final Set<CustomPacketPayload.Type<?>> types = new HashSet<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        // The codec is dropped and a repeated type is accepted, whereas Fabric keeps the codec and
        // throws on a duplicate.
        types.add(type);
    }

    /** Throws for a payload whose type was not registered for this direction. */
    public void check(CustomPacketPayload payload) {
        if (!types.contains(payload.type())) {
            throw new IllegalArgumentException("Payload type not registered: " + payload.type().id());
        }
    }
}
