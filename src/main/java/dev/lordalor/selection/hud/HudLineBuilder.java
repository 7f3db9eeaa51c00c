/*
 * Turns a selection snapshot into the ordered text lines of an on-screen panel. build creates a
 * fresh builder and writes a header, the type and the status. It then dispatches on the sealed
 * details type to a shape-specific writer that appends to the same list. Bounds and volume are
 * added last, when present. The passed config sets how many vertices are listed and how many
 * decimals radii get.
 */
package dev.lordalor.selection.hud;

import dev.lordalor.selection.BlockPos;
import dev.lordalor.selection.BlockPos2;
import dev.lordalor.selection.ConvexDetails;
import dev.lordalor.selection.CuboidDetails;
import dev.lordalor.selection.CylinderDetails;
import dev.lordalor.selection.EllipsoidDetails;
import dev.lordalor.selection.GenericDetails;
import dev.lordalor.selection.Poly2DDetails;
import dev.lordalor.selection.SelectionSnapshot;
import dev.lordalor.selectionhud.config.SelectionHudConfig;

import java.util.ArrayList;
import java.util.List;

public final class HudLineBuilder {
    /**
     * Collects output in call order, and each build call owns its own list.
     */
    private final List<String> lines = new ArrayList<>();

    /**
     * Private, so lines are produced only through build.
     */
    private HudLineBuilder() {
    }

    /**
     * Returns the builder's own ArrayList, a new mutable list on every call.
     */
    public static List<String> build(SelectionSnapshot snapshot, SelectionHudConfig config) {
        HudLineBuilder builder = new HudLineBuilder();
        // An empty snapshot yields the single line below and skips every other section.
        if (snapshot.isEmpty()) {
            builder.line("No WorldEdit selection");
            return builder.lines;
        }
        builder.line("WorldEdit Selection");
        builder.line("Type: " + snapshot.selectorType());
        builder.line("Status: " + formatStatus(snapshot));
        // There is no default branch, which compiles only because SelectionDetails is sealed, so a
        // new permitted record needs a new case here. A null details value throws
        // NullPointerException.
        switch (snapshot.details()) {
            case CuboidDetails cuboid -> builder.addCuboid(cuboid);
            case CylinderDetails cylinder -> builder.addCylinder(cylinder, config);
            case Poly2DDetails poly -> builder.addPoly(poly, config);
            case ConvexDetails convex -> builder.addConvex(convex, config);
            case EllipsoidDetails ellipsoid -> builder.addEllipsoid(ellipsoid, config);
            case GenericDetails generic -> builder.addGeneric(generic);
        }
        // Bounds appear only when the config allows them and the snapshot actually has a box.
        if (config.showBounds && snapshot.hasBounds()) {
            builder.line("Bounds: " + snapshot.boundsMin().formatted() + " -> " + snapshot.boundsMax().formatted());
        }
        // A negative volume, such as the -1 from empty(), suppresses this line.
        if (snapshot.volume() >= 0) {
            builder.line("Volume: " + snapshot.volume() + " blocks");
        }
        return builder.lines;
    }

    /**
     * Maps each status to a lowercase label, so IN_PROGRESS is shown as "incomplete".
     */
    private static String formatStatus(SelectionSnapshot snapshot) {
        return switch (snapshot.status()) {
            case EMPTY -> "empty";
            case IN_PROGRESS -> "incomplete";
            case COMPLETE -> "complete";
        };
    }

    private void addCuboid(CuboidDetails cuboid) {
        // Checks both the flag and null, so a set flag with a null position still prints "not
        // set".
        if (cuboid.hasPos1() && cuboid.pos1() != null) {
            line("Pos1: " + cuboid.pos1().formatted());
        } else {
            line("Pos1: (not set)");
        }
        if (cuboid.hasPos2() && cuboid.pos2() != null) {
            line("Pos2: " + cuboid.pos2().formatted());
        } else {
            line("Pos2: (not set)");
        }
        // Sizes are inclusive block counts: corners at x=2 and x=5 give |5-2|+1 = 4, and equal
        // corners give 1.
        if (cuboid.hasPos1() && cuboid.hasPos2() && cuboid.pos1() != null && cuboid.pos2() != null) {
            int width = Math.abs(cuboid.pos2().x() - cuboid.pos1().x()) + 1;
            int height = Math.abs(cuboid.pos2().y() - cuboid.pos1().y()) + 1;
            int length = Math.abs(cuboid.pos2().z() - cuboid.pos1().z()) + 1;
            line("Size: " + width + " x " + height + " x " + length);
        }
    }

    private void addCylinder(CylinderDetails cylinder, SelectionHudConfig config) {
        if (cylinder.hasCenter() && cylinder.center() != null) {
            line("Center: " + cylinder.center().formatted());
        } else {
            line("Center: (not set)");
        }
        // Radii use the configured decimal count, so with 1 place radii 3.0 and 4.5 show as "3.0 x
        // 4.5".
        if (cylinder.hasRadius()) {
            line("Radius: " + formatDouble(cylinder.radiusX(), config) + " x " + formatDouble(cylinder.radiusZ(), config));
        } else {
            line("Radius: (not set)");
        }
        // A missing height omits this line instead of printing "not set".
        if (cylinder.hasHeight()) {
            line("Height: " + cylinder.minY() + " -> " + cylinder.maxY());
        }
    }

    private void addPoly(Poly2DDetails poly, SelectionHudConfig config) {
        // The count covers every point, even when the listing below is cut short.
        line("Points: " + poly.points().size());
        if (poly.hasHeight()) {
            line("Y range: " + poly.minY() + " -> " + poly.maxY());
        }
        appendVertices2d(poly.points(), config);
    }

    private void addConvex(ConvexDetails convex, SelectionHudConfig config) {
        line("Vertices: " + convex.vertices().size());
        appendVertices3d(convex.vertices(), config);
        // Written after the vertex list, so this warning ends the convex section.
        if (!convex.meshDefined()) {
            line("Hull incomplete");
        }
    }

    private void addEllipsoid(EllipsoidDetails ellipsoid, SelectionHudConfig config) {
        // Unlike the cuboid and cylinder sections, a missing ellipsoid center or missing radii
        // produce no line at all.
        if (ellipsoid.hasCenter() && ellipsoid.center() != null) {
            line("Center: " + ellipsoid.center().formatted());
        }
        if (ellipsoid.hasRadii()) {
            line("Radii: " + formatDouble(ellipsoid.radiusX(), config) + ", " + formatDouble(ellipsoid.radiusY(), config) + ", " + formatDouble(ellipsoid.radiusZ(), config));
        }
    }

    private void addGeneric(GenericDetails generic) {
        // Copies the lines unchanged, in list order.
        for (String infoLine : generic.infoLines()) {
            line(infoLine);
        }
    }

    /**
     * Lists at most maxVerticesShown points, numbered from 1, then a summary: 10 points with a
     * limit of 8 print #1 to #8 followed by "...2 more".
     */
    private void appendVertices2d(List<BlockPos2> points, SelectionHudConfig config) {
        int limit = Math.min(points.size(), config.maxVerticesShown);
        for (int i = 0; i < limit; i++) {
            line("#" + (i + 1) + "  " + points.get(i).formatted());
        }
        int remaining = points.size() - limit;
        if (remaining > 0) {
            line("..." + remaining + " more");
        }
    }

    /**
     * Uses the same truncation as appendVertices2d, but for three-coordinate positions.
     */
    private void appendVertices3d(List<BlockPos> points, SelectionHudConfig config) {
        int limit = Math.min(points.size(), config.maxVerticesShown);
        for (int i = 0; i < limit; i++) {
            line("#" + (i + 1) + "  " + points.get(i).formatted());
        }
        int remaining = points.size() - limit;
        if (remaining > 0) {
            line("..." + remaining + " more");
        }
    }

    /**
     * Builds the pattern at runtime, so 1 place gives "%.1f", and the number is written with the
     * default locale's decimal separator.
     */
    private String formatDouble(double value, SelectionHudConfig config) {
        return String.format("%." + config.cylinderDecimalPlaces + "f", value);
    }

    private void line(String text) {
        lines.add(text);
    }
}
