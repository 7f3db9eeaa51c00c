/*
 * Carries an ellipsoid's center and three radii, each group flagged as set or not.
 */
package dev.lordalor.selection;

public record EllipsoidDetails(
        BlockPos center,
        double radiusX,
        double radiusY,
        double radiusZ,
        boolean hasCenter,
        boolean hasRadii
) implements SelectionDetails {
}
