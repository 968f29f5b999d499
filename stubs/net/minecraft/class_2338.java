// Stand-in for Minecraft's BlockPos: a block's integer coordinates.
package net.minecraft;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    /**
     * Three ints are written here, while Minecraft's codec packs a position into one long.
     */
    public static final class_9139<class_9129, class_2338> field_48404 = class_9139.of(
            (buf, pos) -> buf.bytes.putInt(pos.x).putInt(pos.y).putInt(pos.z),
            buf -> new class_2338(buf.bytes.getInt(), buf.bytes.getInt(), buf.bytes.getInt()));

    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10062() {
        return new class_2338(x, y, z);
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.dx, y + direction.dy, z + direction.dz);
    }

    public double method_10262(class_2338 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2338 pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y * 31 + z) * 31 + x;
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
