/*
 * Turns a CuiSelectionState into a SelectionSnapshot tagged with SelectionSource.CUI. toSnapshot
 * picks a details record from the shape name and derives the completion status from that record.
 * It computes a bounding box from every stored point, cylinder and ellipsoid, whatever the shape.
 * The volume is the area WorldEdit last reported, not one computed here.
 */
package dev.lordalor.cui;

import dev.lordalor.selection.BlockPos;
import dev.lordalor.selection.BlockPos2;
import dev.lordalor.selection.ConvexDetails;
import dev.lordalor.selection.CuboidDetails;
import dev.lordalor.selection.CylinderDetails;
import dev.lordalor.selection.EllipsoidDetails;
import dev.lordalor.selection.GenericDetails;
import dev.lordalor.selection.Poly2DDetails;
import dev.lordalor.selection.SelectionDetails;
import dev.lordalor.selection.SelectionSnapshot;
import dev.lordalor.selection.SelectionSource;
import dev.lordalor.selection.SelectionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CuiSnapshotConverter {

    private CuiSnapshotConverter() {
    }

    /**
     * An inactive state, including one that never received a shape, yields
     * SelectionSnapshot.empty() before any shape dispatch, so buildDetails never sees a null
     * shape.
     */
    public static SelectionSnapshot toSnapshot(CuiSelectionState state) {
        if (!state.isActive()) {
            return SelectionSnapshot.empty();
        }

        String shape = state.shape();
        SelectionDetails details = buildDetails(state, shape);
        SelectionStatus status = deriveStatus(state, details);
        // Without bounds, min and max stay at the origin, with hasBounds false marking them as
        // unset.
        BlockPos min = BlockPos.of(0, 0, 0);
        BlockPos max = BlockPos.of(0, 0, 0);
        BlockPos[] bounds = computeBoundsArray(state);
        boolean hasBounds = bounds != null;
        if (hasBounds) {
            min = bounds[0];
            max = bounds[1];
        }
        // lastReportedArea is only ever -1 or a non-negative report, so the volume is -1 exactly
        // when no area has arrived.
        long volume = state.lastReportedArea() >= 0 ? state.lastReportedArea() : -1L;

        return new SelectionSnapshot(
                SelectionSource.CUI,
                shape,
                status,
                min,
                max,
                hasBounds,
                volume,
                List.of(),
                details
        );
    }

    /**
     * Shape names are matched exactly; any other name, such as one in different case, falls back
     * to GenericDetails carrying "Shape: " plus the name.
     */
    private static SelectionDetails buildDetails(CuiSelectionState state, String shape) {
        return switch (shape) {
            case "cuboid" -> buildCuboid(state);
            case "cylinder" -> buildCylinder(state);
            case "polygon2d" -> buildPoly2d(state);
            case "polyhedron" -> buildConvex(state);
            case "ellipsoid" -> buildEllipsoid(state);
            default -> new GenericDetails(List.of("Shape: " + shape));
        };
    }

    /**
     * Point ids 0 and 1 are the two corners; a missing id gives a null position and a false
     * has-flag.
     */
    private static CuboidDetails buildCuboid(CuiSelectionState state) {
        BlockPos pos1 = state.points3d().get(0);
        BlockPos pos2 = state.points3d().get(1);
        return new CuboidDetails(pos1, pos2, pos1 != null, pos2 != null);
    }

    /**
     * The radius counts as set when either radius is positive, so rx 0 with rz 3 is accepted; the
     * height flag comes only from a min/max event.
     */
    private static CylinderDetails buildCylinder(CuiSelectionState state) {
        return new CylinderDetails(
                state.cylinderCenter(),
                state.cylinderRadiusX(),
                state.cylinderRadiusZ(),
                state.minY(),
                state.maxY(),
                state.hasCylinder() && state.cylinderCenter() != null,
                state.hasCylinder() && (state.cylinderRadiusX() > 0 || state.cylinderRadiusZ() > 0),
                state.hasMinMax()
        );
    }

    private static Poly2DDetails buildPoly2d(CuiSelectionState state) {
        // Sorting by id makes the vertex order follow the ids rather than arrival order; for
        // example, ids 2, 0, 1 received in that order come out as 0, 1, 2.
        List<BlockPos2> pts = new ArrayList<>(state.points2d().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .map(Map.Entry::getValue)
                .toList());
        return new Poly2DDetails(pts, state.minY(), state.maxY(), state.hasMinMax());
    }

    private static ConvexDetails buildConvex(CuiSelectionState state) {
        List<BlockPos> verts = new ArrayList<>(state.points3d().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .map(Map.Entry::getValue)
                .toList());
        // The mesh counts as defined only with at least four vertices and at least one triangle;
        // the triangles themselves are not passed on.
        boolean defined = verts.size() >= 4 && !state.triangles().isEmpty();
        return new ConvexDetails(verts, defined);
    }

    private static EllipsoidDetails buildEllipsoid(CuiSelectionState state) {
        return new EllipsoidDetails(
                state.ellipsoidCenter(),
                state.ellipsoidRadiusX(),
                state.ellipsoidRadiusY(),
                state.ellipsoidRadiusZ(),
                state.hasEllipsoidCenter(),
                state.hasEllipsoidRadii()
        );
    }

    /**
     * Each shape is EMPTY until its first required piece arrives and COMPLETE once all pieces are
     * present; otherwise it is IN_PROGRESS.
     */
    private static SelectionStatus deriveStatus(CuiSelectionState state, SelectionDetails details) {
        return switch (details) {
            case CuboidDetails c -> {
                if (!c.hasPos1() && !c.hasPos2()) yield SelectionStatus.EMPTY;
                if (c.hasPos1() && c.hasPos2()) yield SelectionStatus.COMPLETE;
                yield SelectionStatus.IN_PROGRESS;
            }
            case CylinderDetails cy -> {
                if (!cy.hasCenter()) yield SelectionStatus.EMPTY;
                if (cy.hasCenter() && cy.hasRadius() && cy.hasHeight()) yield SelectionStatus.COMPLETE;
                yield SelectionStatus.IN_PROGRESS;
            }
            case Poly2DDetails p -> {
                if (p.points().isEmpty()) yield SelectionStatus.EMPTY;
                // A polygon needs three points and a height, so two points with a height stay
                // IN_PROGRESS.
                if (p.points().size() >= 3 && p.hasHeight()) yield SelectionStatus.COMPLETE;
                yield SelectionStatus.IN_PROGRESS;
            }
            case ConvexDetails cv -> {
                if (cv.vertices().isEmpty()) yield SelectionStatus.EMPTY;
                if (cv.meshDefined()) yield SelectionStatus.COMPLETE;
                yield SelectionStatus.IN_PROGRESS;
            }
            case EllipsoidDetails e -> {
                if (!e.hasCenter()) yield SelectionStatus.EMPTY;
                if (e.hasCenter() && e.hasRadii()) yield SelectionStatus.COMPLETE;
                yield SelectionStatus.IN_PROGRESS;
            }
            default -> {
                // When called from toSnapshot the state is already active here, so generic shapes
                // are reported as IN_PROGRESS.
                yield state.isActive() ? SelectionStatus.IN_PROGRESS : SelectionStatus.EMPTY;
            }
        };
    }

    /**
     * Folds every source into one box, starting from inverted extremes; each source that sets any
     * also widens Y, so a non-null result never keeps the MAX_VALUE or MIN_VALUE starting values.
     */
    private static BlockPos[] computeBoundsArray(CuiSelectionState state) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        boolean any = false;

        for (BlockPos pos : state.points3d().values()) {
            minX = Math.min(minX, pos.x());
            minY = Math.min(minY, pos.y());
            minZ = Math.min(minZ, pos.z());
            maxX = Math.max(maxX, pos.x());
            maxY = Math.max(maxY, pos.y());
            maxZ = Math.max(maxZ, pos.z());
            any = true;
        }

        for (BlockPos2 pos : state.points2d().values()) {
            minX = Math.min(minX, pos.x());
            maxX = Math.max(maxX, pos.x());
            minZ = Math.min(minZ, pos.z());
            maxZ = Math.max(maxZ, pos.z());
            // Without min/max the Y extent is unknown, so 2D points alone mark no bounds.
            if (state.hasMinMax()) {
                minY = Math.min(minY, state.minY());
                maxY = Math.max(maxY, state.maxY());
                any = true;
            }
        }

        if (state.hasCylinder() && state.cylinderCenter() != null) {
            BlockPos center = state.cylinderCenter();
            // Radii are rounded up to whole blocks; for example, center (10, 64, -5) with rx 2.5
            // and rz 3 spans x 7 to 13 and z -8 to -2.
            int rx = (int) Math.ceil(state.cylinderRadiusX());
            int rz = (int) Math.ceil(state.cylinderRadiusZ());
            minX = Math.min(minX, center.x() - rx);
            maxX = Math.max(maxX, center.x() + rx);
            minZ = Math.min(minZ, center.z() - rz);
            maxZ = Math.max(maxZ, center.z() + rz);
            // Without a min/max event, the cylinder's Y extent collapses to its center height.
            minY = Math.min(minY, state.hasMinMax() ? state.minY() : center.y());
            maxY = Math.max(maxY, state.hasMinMax() ? state.maxY() : center.y());
            any = true;
        }

        if (state.hasEllipsoidCenter() && state.ellipsoidCenter() != null) {
            BlockPos center = state.ellipsoidCenter();
            // Before radii arrive, the ellipsoid adds only its center point.
            int rx = state.hasEllipsoidRadii() ? (int) Math.ceil(state.ellipsoidRadiusX()) : 0;
            int ry = state.hasEllipsoidRadii() ? (int) Math.ceil(state.ellipsoidRadiusY()) : 0;
            int rz = state.hasEllipsoidRadii() ? (int) Math.ceil(state.ellipsoidRadiusZ()) : 0;
            minX = Math.min(minX, center.x() - rx);
            maxX = Math.max(maxX, center.x() + rx);
            minY = Math.min(minY, center.y() - ry);
            maxY = Math.max(maxY, center.y() + ry);
            minZ = Math.min(minZ, center.z() - rz);
            maxZ = Math.max(maxZ, center.z() + rz);
            any = true;
        }

        // null signals that no source contributed, as with 2D points that have no height.
        if (!any) return null;

        return new BlockPos[]{
                BlockPos.of(minX, minY, minZ),
                BlockPos.of(maxX, maxY, maxZ)
        };
    }
}
