/*
 * Carries free-form text lines for selections that have no dedicated detail record.
 */
package dev.lordalor.selection;

import java.util.List;

public record GenericDetails(List<String> infoLines) implements SelectionDetails {
}
