/*
 * Holds a horizontal x/z block coordinate and renders it as "x, z".
 */
package dev.lordalor.selection;

public record BlockPos2(int x, int z) {
    public String formatted() {
        return x + ", " + z;
    }
}
