/*
 * Turns one decoded CUI event into a call on CuiSelectionState, choosing the handler by event type
 * and converting string arguments to numbers. An event with too few arguments is dropped without
 * touching the state. An unknown or empty type is ignored.
 */
package dev.lordalor.cui;

public final class CuiPacketParser {

    private CuiPacketParser() {
    }

    /**
     * The argument count is checked before any index is read, so a short args array never throws;
     * arguments beyond those used are ignored.
     */
    public static void parse(CuiSelectionState state, String eventType, boolean multi, String[] args) {
        if (eventType == null || eventType.isEmpty()) return;

        switch (eventType) {
            case "s" -> {
                if (args.length >= 1) {
                    state.onShape(args[0]);
                }
            }
            case "p" -> {
                if (args.length >= 4) {
                    // A malformed number becomes 0 instead of failing; for example, args
                    // ["0","10","64","x"] record point 0 at (10, 64, 0).
                    int id = parseInt(args[0], 0);
                    int x = parseInt(args[1], 0);
                    int y = parseInt(args[2], 0);
                    int z = parseInt(args[3], 0);
                    // The fifth argument is an optional area; a missing or unparsable one becomes
                    // -1, which the state treats as no report.
                    long area = args.length >= 5 ? parseLong(args[4], -1) : -1L;
                    state.onPoint3d(id, x, y, z, area);
                }
            }
            case "p2" -> {
                if (args.length >= 3) {
                    int id = parseInt(args[0], 0);
                    int x = parseInt(args[1], 0);
                    int z = parseInt(args[2], 0);
                    long area = args.length >= 4 ? parseLong(args[3], -1) : -1L;
                    state.onPoint2d(id, x, z, area);
                }
            }
            case "cyl" -> {
                if (args.length >= 5) {
                    // Center coordinates are whole numbers, but radii may be fractional.
                    int cx = parseInt(args[0], 0);
                    int cy = parseInt(args[1], 0);
                    int cz = parseInt(args[2], 0);
                    double rx = parseDouble(args[3], 0);
                    double rz = parseDouble(args[4], 0);
                    state.onCylinder(cx, cy, cz, rx, rz);
                }
            }
            case "mm" -> {
                if (args.length >= 2) {
                    state.onMinMax(parseInt(args[0], 0), parseInt(args[1], 0));
                }
            }
            case "e" -> {
                if (args.length >= 4) {
                    // Coordinates are read as doubles here; the state decides from the id whether
                    // they are a center or radii.
                    int id = parseInt(args[0], 0);
                    double x = parseDouble(args[1], 0);
                    double y = parseDouble(args[2], 0);
                    double z = parseDouble(args[3], 0);
                    state.onEllipsoidPoint(id, x, y, z);
                }
            }
            case "poly" -> {
                if (args.length >= 3) {
                    int v1 = parseInt(args[0], 0);
                    int v2 = parseInt(args[1], 0);
                    int v3 = parseInt(args[2], 0);
                    state.onPolygon(v1, v2, v3);
                }
            }
            default -> {
                // Unknown event, ignore
            }
        }
    }

    /**
     * Each helper returns its default only for NumberFormatException; other exceptions still
     * propagate.
     */
    private static int parseInt(String s, int defaultVal) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    private static long parseLong(String s, long defaultVal) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    private static double parseDouble(String s, double defaultVal) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}
