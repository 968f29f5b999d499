// Stand-in for Minecraft's PacketCodec: writes a value to a byte buffer and reads it back.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    /**
     * The encoder here takes the buffer first, as Minecraft's ofStatic does, whereas Minecraft's
     * of takes the value first.
     */
    static <B, V> class_9139<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }

            public V decode(B buf) {
                return decoder.apply(buf);
            }
        };
    }

    interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            Function4<T1, T2, T3, T4, C> to) {
        return of((buf, value) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
            codec3.encode(buf, from3.apply(value));
            codec4.encode(buf, from4.apply(value));
        }, buf -> to.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf)));
    }
}
