// Stand-in for Minecraft's PacketCodecs: the codecs of plain values.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.of(
            (buf, value) -> buf.bytes.put((byte) (value ? 1 : 0)), buf -> buf.bytes.get() != 0);

    private class_9135() {
    }
}
