// Stand-in for the game's StreamCodec: holds what it is given and encodes nothing.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Only stores the codecs, getters and factories passed in; unlike the game's interface, it has no
 * decode or encode.
 */
public record StreamCodec<B, V>(Object... parts) {
    public static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>(value);
    }

    public static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec1, Function<V, T1> getter1,
            Function<T1, V> factory) {
        return new StreamCodec<>(codec1, getter1, factory);
    }

    public static <B, V, T1, T2> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec1, Function<V, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<V, T2> getter2, BiFunction<T1, T2, V> factory) {
        return new StreamCodec<>(codec1, getter1, codec2, getter2, factory);
    }

    public static <B, V, T1, T2, T3> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec1, Function<V, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<V, T2> getter2, StreamCodec<? super B, T3> codec3,
            Function<V, T3> getter3, Function3<T1, T2, T3, V> factory) {
        return new StreamCodec<>(codec1, getter1, codec2, getter2, codec3, getter3, factory);
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }
}
