/*
 * Carries a convex selection's vertex list and whether its hull mesh is defined.
 */
package dev.lordalor.selection;

import java.util.List;

public record ConvexDetails(List<BlockPos> vertices, boolean meshDefined) implements SelectionDetails {
}
