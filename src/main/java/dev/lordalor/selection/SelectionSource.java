/*
 * Tells where a snapshot's data came from, with NONE meaning no selection.
 */
package dev.lordalor.selection;

public enum SelectionSource {
    NONE,
    CUI,
    LOCAL
}
