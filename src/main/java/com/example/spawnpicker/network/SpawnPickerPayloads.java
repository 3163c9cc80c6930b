/*
 * Defines the four custom play-phase packets that pass between the spawn picker client and server,
 * and registers each one for its direction. Each packet is a record with a namespaced type id and
 * a stream codec. The server sends gated status to open or close the picker. The client sends a
 * chosen position, a delete-and-quit request or a pre-generation radius. registerPayloadTypes must
 * run before any of these packets is sent or received, so the networking setup calls it before
 * adding its receivers.
 */
package com.example.spawnpicker.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class SpawnPickerPayloads {
    public record GatedStatusPayload(boolean gated, boolean chunkyAvailable) implements CustomPacketPayload {
        public static final Type<GatedStatusPayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("spawnpicker", "gated_status"));
        /**
         * Fields are written and read in the listed order, gated then chunkyAvailable, so both
         * sides must keep that order.
         */
        public static final StreamCodec<FriendlyByteBuf, GatedStatusPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, GatedStatusPayload::gated,
                ByteBufCodecs.BOOL, GatedStatusPayload::chunkyAvailable,
                GatedStatusPayload::new
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record RequestPregenPayload(int radiusChunks) implements CustomPacketPayload {
        public static final Type<RequestPregenPayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("spawnpicker", "request_pregen"));
        /**
         * VAR_INT keeps small radii compact: a radius of 8 takes one byte instead of four.
         */
        public static final StreamCodec<FriendlyByteBuf, RequestPregenPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, RequestPregenPayload::radiusChunks,
                RequestPregenPayload::new
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record ChoosePayload(double targetX, double targetY, double targetZ) implements CustomPacketPayload {
        public static final Type<ChoosePayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("spawnpicker", "choose"));
        /**
         * Coordinates travel as full doubles; the server floors X and Z and adds 0.5 so the player
         * lands at the block centre.
         */
        public static final StreamCodec<FriendlyByteBuf, ChoosePayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.DOUBLE, ChoosePayload::targetX,
                ByteBufCodecs.DOUBLE, ChoosePayload::targetY,
                ByteBufCodecs.DOUBLE, ChoosePayload::targetZ,
                ChoosePayload::new
        );

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record DeleteAndQuitPayload() implements CustomPacketPayload {
        public static final Type<DeleteAndQuitPayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("spawnpicker", "delete_and_quit"));
        /**
         * The record has no fields, so the unit codec writes no bytes and decodes every packet to
         * this one shared instance.
         */
        public static final StreamCodec<FriendlyByteBuf, DeleteAndQuitPayload> CODEC = StreamCodec.unit(new DeleteAndQuitPayload());
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public static void registerPayloadTypes() {
        // Codecs typed on FriendlyByteBuf fit this registry because RegistryFriendlyByteBuf
        // extends FriendlyByteBuf.
        PayloadTypeRegistry<RegistryFriendlyByteBuf> s2c = PayloadTypeRegistry.clientboundPlay();
        s2c.register(GatedStatusPayload.TYPE, GatedStatusPayload.CODEC);

        PayloadTypeRegistry<RegistryFriendlyByteBuf> c2s = PayloadTypeRegistry.serverboundPlay();
        c2s.register(ChoosePayload.TYPE, ChoosePayload.CODEC);
        c2s.register(DeleteAndQuitPayload.TYPE, DeleteAndQuitPayload.CODEC);
        c2s.register(RequestPregenPayload.TYPE, RequestPregenPayload.CODEC);
    }
}
