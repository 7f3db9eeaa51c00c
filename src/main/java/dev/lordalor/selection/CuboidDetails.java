/*
 * Carries two corner positions, each with a flag telling whether it was set.
 */
package dev.lordalor.selection;

public record CuboidDetails(BlockPos pos1, BlockPos pos2, boolean hasPos1, boolean hasPos2) implements SelectionDetails {
}
