package dev.lordalor.selection;

/**
 * Block position; formatted() renders "x, y, z" for HUD lines.
 */
public record BlockPos(int x, int y, int z) {
    public static BlockPos of(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    public String formatted() {
        return x + ", " + y + ", " + z;
    }
}
