/*
 * Builds HUD lines from event strings as the running HUD would, starting from a fresh
 * CuiSelectionState on each call. Every expected list begins with the three header lines for type
 * and status, built by header() and extended by lines().
 */
package dev.lordalor.cui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.lordalor.selection.hud.HudLineBuilder;
import dev.lordalor.selectionhud.config.SelectionHudConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** CUI events through CuiPacketParser, CuiSnapshotConverter and HudLineBuilder, as the HUD runs them. */
class CuiPipelineTest {
    private static List<String> hud(SelectionHudConfig config, String... events) {
        CuiSelectionState state = new CuiSelectionState();
        for (String event : events) {
            // The -1 limit keeps trailing empty fields, as in cyl|1|2|3|wide|; every event is
            // passed as non-multi.
            String[] parts = event.split("\\|", -1);
            CuiPacketParser.parse(state, parts[0], false, Arrays.copyOfRange(parts, 1, parts.length));
        }
        return HudLineBuilder.build(CuiSnapshotConverter.toSnapshot(state), config);
    }

    private static List<String> hud(String... events) {
        return hud(new SelectionHudConfig(), events);
    }

    private static List<String> header(String type, String status) {
        return List.of("WorldEdit Selection", "Type: " + type, "Status: " + status);
    }

    private static List<String> lines(List<String> header, String... rest) {
        return java.util.stream.Stream.concat(header.stream(), Arrays.stream(rest)).toList();
    }

    @Test
    void cuboid() {
        // Size counts both corners: 1 to 4, 2 to 6 and 3 to 8 give 4 x 5 x 6; the trailing 120 is
        // shown as the volume.
        assertEquals(lines(header("cuboid", "complete"), "Pos1: 1, 2, 3", "Pos2: 4, 6, 8", "Size: 4 x 5 x 6",
                        "Bounds: 1, 2, 3 -> 4, 6, 8", "Volume: 120 blocks"),
                hud("s|cuboid", "p|0|1|2|3", "p|1|4|6|8|120"));
        // One corner gives incomplete status and no size or volume, and the bounds collapse onto
        // that corner.
        assertEquals(lines(header("cuboid", "incomplete"), "Pos1: (not set)", "Pos2: 4, 6, 8",
                        "Bounds: 4, 6, 8 -> 4, 6, 8"),
                hud("s|cuboid", "p|1|4|6|8"));
    }

    @Test
    void cylinder() {
        // Bounds round outward from center 10 and radius 2.3: 7.7 gives 7 and 12.3 gives 13; the
        // zero second radius keeps Z at -5.
        assertEquals(lines(header("cylinder", "complete"), "Center: 10, 64, -5", "Radius: 2.3 x 0.0",
                        "Height: 60 -> 70", "Bounds: 7, 60, -5 -> 13, 70, -5"),
                hud("s|cylinder", "cyl|10|64|-5|2.3|0", "mm|60|70"));
        // Without a height range the cylinder is incomplete, and its bounds keep the center's Y.
        assertEquals(lines(header("cylinder", "incomplete"), "Center: 10, 64, -5", "Radius: 2.3 x 0.0",
                        "Bounds: 7, 64, -5 -> 13, 64, -5"),
                hud("s|cylinder", "cyl|10|64|-5|2.3|0"));
    }

    @Test
    void polygon2d() {
        // Points arrive out of index order yet are listed by index; the 99 on one p2 event is
        // shown as the volume.
        assertEquals(lines(header("polygon2d", "complete"), "Points: 3", "Y range: 60 -> 70",
                        "#1  0, 0", "#2  4, 0", "#3  4, 4", "Bounds: 0, 60, 0 -> 4, 70, 4", "Volume: 99 blocks"),
                hud("s|polygon2d", "p2|2|4|4", "p2|0|0|0", "p2|1|4|0|99", "mm|60|70"));
        assertEquals(lines(header("polygon2d", "incomplete"), "Points: 2", "Y range: 60 -> 70",
                        "#1  0, 0", "#2  4, 0", "Bounds: 0, 60, 0 -> 4, 70, 0"),
                hud("s|polygon2d", "p2|0|0|0", "p2|1|4|0", "mm|60|70"));
        // Before the height range arrives there are no bounds to show.
        assertEquals(lines(header("polygon2d", "incomplete"), "Points: 1", "#1  0, 0"),
                hud("s|polygon2d", "p2|0|0|0"));
    }

    @Test
    void polyhedronNeedsFourVerticesAndATriangle() {
        // Four vertices without a poly triangle leave the hull incomplete but still give bounds.
        String[] vertices = {"s|polyhedron", "p|0|0|0|0", "p|1|2|0|0", "p|2|0|2|0", "p|3|0|0|2"};
        assertEquals(lines(header("polyhedron", "incomplete"), "Vertices: 4",
                        "#1  0, 0, 0", "#2  2, 0, 0", "#3  0, 2, 0", "#4  0, 0, 2", "Hull incomplete",
                        "Bounds: 0, 0, 0 -> 2, 2, 2"),
                hud(vertices));
        List<String> withTriangle = hud(lines(List.of(vertices), "poly|0|1|2").toArray(String[]::new));
        assertEquals(header("polyhedron", "complete"), withTriangle.subList(0, 3));
        assertEquals("Bounds: 0, 0, 0 -> 2, 2, 2", withTriangle.get(withTriangle.size() - 1));
    }

    @Test
    void ellipsoid() {
        // The center 1.5, 64, -2.7 shows as 1, 64, -2, and the Z bounds are -2 minus and plus 2.5,
        // rounded outward to -5 and 1.
        assertEquals(lines(header("ellipsoid", "complete"), "Center: 1, 64, -2", "Radii: 3.0, 2.0, 2.5",
                        "Bounds: -2, 62, -5 -> 4, 66, 1"),
                hud("s|ellipsoid", "e|0|1.5|64|-2.7", "e|1|3|2|2.5"));
        assertEquals(lines(header("ellipsoid", "incomplete"), "Center: 1, 64, -2", "Bounds: 1, 64, -2 -> 1, 64, -2"),
                hud("s|ellipsoid", "e|0|1.5|64|-2.7"));
    }

    @Test
    void unknownShapeIsNamed() {
        assertEquals(lines(header("sphere", "incomplete"), "Shape: sphere"), hud("s|sphere"));
    }

    @Test
    void shortMalformedAndEarlyEventsAreHandled() {
        // Too few args: dropped. Before any shape: no selection.
        assertEquals(List.of("No WorldEdit selection"), hud("p|0|1|2|3"));
        // Each event has one argument too few and is dropped, s with no shape as well, so the
        // cuboid stays empty.
        assertEquals(lines(header("cuboid", "empty"), "Pos1: (not set)", "Pos2: (not set)"),
                hud("s|cuboid", "p|0|1|2", "p2|0|1", "cyl|1|2|3|4", "mm|1", "e|0|1|2", "poly|1|2", "s"));
        // Unparsable numbers fall back to 0; an unparsable area is ignored.
        assertEquals(lines(header("cuboid", "incomplete"), "Pos1: 0, 2, 3", "Pos2: (not set)",
                        "Bounds: 0, 2, 3 -> 0, 2, 3"),
                hud("s|cuboid", "p|0|x|2|3|big"));
        // An unparsable radius instead leaves the radius unset, while the center alone still gives
        // bounds.
        assertEquals(lines(header("cylinder", "incomplete"), "Center: 1, 2, 3", "Radius: (not set)",
                        "Bounds: 1, 2, 3 -> 1, 2, 3"),
                hud("s|cylinder", "cyl|1|2|3|wide|"));
    }

    @Test
    void newShapeResetsEverything() {
        // The second s|cuboid wipes out the corner and the height range sent before it.
        assertEquals(lines(header("cuboid", "empty"), "Pos1: (not set)", "Pos2: (not set)"),
                hud("s|cuboid", "p|0|1|2|3|10", "mm|0|5", "s|cuboid"));
    }

    @Test
    void vertexLimitAndBoundsFollowTheConfig() {
        SelectionHudConfig config = new SelectionHudConfig();
        config.maxVerticesShown = 2;
        config.showBounds = false;
        // With two vertices allowed, the third becomes ...1 more; with no mm event there is no Y
        // range either.
        assertEquals(lines(header("polygon2d", "incomplete"), "Points: 3", "#1  0, 0", "#2  4, 0", "...1 more"),
                hud(config, "s|polygon2d", "p2|0|0|0", "p2|1|4|0", "p2|2|4|4"));
    }
}
