/*
 * Carries a cylinder's center, x/z radii and y range, with one flag per part telling which parts
 * are set.
 */
package dev.lordalor.selection;

public record CylinderDetails(
        BlockPos center,
        double radiusX,
        double radiusZ,
        int minY,
        int maxY,
        boolean hasCenter,
        boolean hasRadius,
        boolean hasHeight
) implements SelectionDetails {
}
