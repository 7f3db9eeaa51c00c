/*
 * Tracks how far a selection has progressed, from empty to complete.
 */
package dev.lordalor.selection;

public enum SelectionStatus {
    EMPTY,
    IN_PROGRESS,
    COMPLETE
}
