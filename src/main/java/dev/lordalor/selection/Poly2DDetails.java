/*
 * Carries a polygon's x/z points plus a y range that counts only when hasHeight is true.
 */
package dev.lordalor.selection;

import java.util.List;

public record Poly2DDetails(List<BlockPos2> points, int minY, int maxY, boolean hasHeight) implements SelectionDetails {
}
