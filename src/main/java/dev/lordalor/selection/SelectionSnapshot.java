/*
 * Bundles what is known about a selection at one moment: its source, shape name, progress,
 * bounding box, volume and shape-specific details.
 */
package dev.lordalor.selection;

import java.util.List;

public record SelectionSnapshot(
        SelectionSource source,
        String selectorType,
        SelectionStatus status,
        BlockPos boundsMin,
        BlockPos boundsMax,
        boolean hasBounds,
        long volume,
        List<String> infoLines,
        SelectionDetails details
) {
    /**
     * Placeholder with no source, where hasBounds false and volume -1 mark those fields as absent.
     */
    public static SelectionSnapshot empty() {
        return new SelectionSnapshot(
                SelectionSource.NONE,
                "",
                SelectionStatus.EMPTY,
                BlockPos.of(0, 0, 0),
                BlockPos.of(0, 0, 0),
                false,
                -1L,
                List.of(),
                new GenericDetails(List.of())
        );
    }

    /**
     * Both checks must hold, so an EMPTY status from a real source is not empty.
     */
    public boolean isEmpty() {
        return status == SelectionStatus.EMPTY && source == SelectionSource.NONE;
    }
}
