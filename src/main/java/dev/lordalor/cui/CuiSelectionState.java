/*
 * Accumulates the WorldEdit selection described by a stream of CUI events for later conversion. A
 * shape event wipes everything and starts over. Later point, cylinder, ellipsoid, height and
 * polygon events each fill in a separate part, with a has-flag so unset values can be told apart
 * from zeros. The accessors hand out the live maps and list, not copies.
 */
package dev.lordalor.cui;

import dev.lordalor.selection.BlockPos;
import dev.lordalor.selection.BlockPos2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CuiSelectionState {

    private String shape;

    /**
     * Keyed by point id in first-insertion order; an event that repeats an id replaces the
     * position but keeps its original place.
     */
    private final Map<Integer, BlockPos> points3d = new LinkedHashMap<>();
    private final Map<Integer, BlockPos2> points2d = new LinkedHashMap<>();

    private BlockPos cylinderCenter;
    private double cylinderRadiusX;
    private double cylinderRadiusZ;
    private boolean hasCylinder;

    private BlockPos ellipsoidCenter;
    private double ellipsoidRadiusX;
    private double ellipsoidRadiusY;
    private double ellipsoidRadiusZ;
    private boolean hasEllipsoidCenter;
    private boolean hasEllipsoidRadii;

    private int minY;
    private int maxY;
    private boolean hasMinMax;

    /**
     * Each entry is one triangle of three vertex ids, appended in arrival order with no
     * deduplication.
     */
    private final List<int[]> triangles = new ArrayList<>();

    /**
     * -1 means no area has been reported since the last clear.
     */
    private long lastReportedArea = -1;

    private boolean active;

    public void clear() {
        shape = null;
        points3d.clear();
        points2d.clear();
        cylinderCenter = null;
        cylinderRadiusX = 0;
        cylinderRadiusZ = 0;
        hasCylinder = false;
        ellipsoidCenter = null;
        ellipsoidRadiusX = 0;
        ellipsoidRadiusY = 0;
        ellipsoidRadiusZ = 0;
        hasEllipsoidCenter = false;
        hasEllipsoidRadii = false;
        minY = 0;
        maxY = 0;
        hasMinMax = false;
        triangles.clear();
        lastReportedArea = -1;
        active = false;
    }

    /**
     * Clearing first means points from a previous selection never mix into the new shape.
     */
    public void onShape(String shape) {
        clear();
        this.shape = shape;
        this.active = true;
    }

    public void onPoint3d(int id, int x, int y, int z, long area) {
        points3d.put(id, BlockPos.of(x, y, z));
        // A negative area leaves the last reported value in place, so the -1 from an event without
        // an area does not erase it.
        if (area >= 0) lastReportedArea = area;
        this.active = true;
    }

    public void onPoint2d(int id, int x, int z, long area) {
        points2d.put(id, new BlockPos2(x, z));
        if (area >= 0) lastReportedArea = area;
        this.active = true;
    }

    public void onCylinder(int cx, int cy, int cz, double rx, double rz) {
        this.cylinderCenter = BlockPos.of(cx, cy, cz);
        this.cylinderRadiusX = rx;
        this.cylinderRadiusZ = rz;
        this.hasCylinder = true;
        this.active = true;
    }

    public void onMinMax(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
        this.hasMinMax = true;
        this.active = true;
    }

    public void onEllipsoidPoint(int id, double x, double y, double z) {
        if (id == 0) {
            // The int casts truncate toward zero, so a center of (2.7, -2.7, 0.5) is stored as (2,
            // -2, 0).
            this.ellipsoidCenter = BlockPos.of((int) x, (int) y, (int) z);
            this.hasEllipsoidCenter = true;
        } else if (id == 1) {
            this.ellipsoidRadiusX = x;
            this.ellipsoidRadiusY = y;
            this.ellipsoidRadiusZ = z;
            this.hasEllipsoidRadii = true;
        }
        // Ids other than 0 and 1 store nothing but still mark the state active.
        this.active = true;
    }

    public void onPolygon(int v1, int v2, int v3) {
        triangles.add(new int[]{v1, v2, v3});
        this.active = true;
    }

    /**
     * Events that arrive before any shape set active but leave shape null, so the state stays
     * inactive until a shape arrives.
     */
    public boolean isActive() {
        return active && shape != null;
    }

    public String shape() {
        return shape;
    }

    /**
     * The returned map is the live field, so changes made by a caller change this state.
     */
    public Map<Integer, BlockPos> points3d() {
        return points3d;
    }

    public Map<Integer, BlockPos2> points2d() {
        return points2d;
    }

    public BlockPos cylinderCenter() {
        return cylinderCenter;
    }

    public double cylinderRadiusX() {
        return cylinderRadiusX;
    }

    public double cylinderRadiusZ() {
        return cylinderRadiusZ;
    }

    public boolean hasCylinder() {
        return hasCylinder;
    }

    public BlockPos ellipsoidCenter() {
        return ellipsoidCenter;
    }

    public double ellipsoidRadiusX() {
        return ellipsoidRadiusX;
    }

    public double ellipsoidRadiusY() {
        return ellipsoidRadiusY;
    }

    public double ellipsoidRadiusZ() {
        return ellipsoidRadiusZ;
    }

    public boolean hasEllipsoidCenter() {
        return hasEllipsoidCenter;
    }

    public boolean hasEllipsoidRadii() {
        return hasEllipsoidRadii;
    }

    public int minY() {
        return minY;
    }

    public int maxY() {
        return maxY;
    }

    public boolean hasMinMax() {
        return hasMinMax;
    }

    public List<int[]> triangles() {
        return triangles;
    }

    public long lastReportedArea() {
        return lastReportedArea;
    }
}
