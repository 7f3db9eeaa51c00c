/*
 * Closes the set of per-shape detail records, so switches over them can be exhaustive.
 */
package dev.lordalor.selection;

public sealed interface SelectionDetails
        permits CuboidDetails, CylinderDetails, Poly2DDetails, ConvexDetails, EllipsoidDetails, GenericDetails {
}
