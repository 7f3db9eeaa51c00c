package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.regions.selector.CuboidRegionSelector;
import com.sk89q.worldedit.world.World;

/** Stand-in for a player's WorldEdit session: a cuboid selector and the world it selects in. */
public final class LocalSession {
    private final CuboidRegionSelector selector = new CuboidRegionSelector();
    private World selectionWorld;

    public World getSelectionWorld() {
        return selectionWorld;
    }

    /**
     * Ignores world, unlike WorldEdit, which clears the selection when the world changes.
     */
    public RegionSelector getRegionSelector(World world) {
        return selector;
    }

    public void select(World world, boolean primary, BlockVector3 position) {
        selectionWorld = world;
        if (primary) {
            selector.selectPrimary(position);
        } else {
            selector.selectSecondary(position);
        }
    }
}
