package com.sk89q.worldedit.regions.selector;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WorldEdit's cuboid selector: its region, info lines and volume come from two corners. */
public final class CuboidRegionSelector implements RegionSelector {
    private BlockVector3 position1;
    private BlockVector3 position2;

    /**
     * WorldEdit's selectPrimary and selectSecondary also take selector limits and return whether
     * the corner changed; these take only the position and return nothing.
     */
    public void selectPrimary(BlockVector3 position) {
        position1 = position;
    }

    public void selectSecondary(BlockVector3 position) {
        position2 = position;
    }

    @Override
    public String getTypeName() {
        return "cuboid";
    }

    @Override
    public List<String> getInformationLines() {
        List<String> lines = new ArrayList<>();
        if (position1 != null) {
            lines.add("Position 1: " + position1);
        }
        if (position2 != null) {
            lines.add("Position 2: " + position2);
        }
        return lines;
    }

    @Override
    public boolean isDefined() {
        return position1 != null && position2 != null;
    }

    @Override
    public Region getRegion() throws IncompleteRegionException {
        if (!isDefined()) {
            throw new IncompleteRegionException();
        }
        return new CuboidRegion(position1, position2);
    }
}
