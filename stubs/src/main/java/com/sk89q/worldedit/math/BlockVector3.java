package com.sk89q.worldedit.math;

/** Stand-in for WorldEdit's block vector. */
public record BlockVector3(int x, int y, int z) {
    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
