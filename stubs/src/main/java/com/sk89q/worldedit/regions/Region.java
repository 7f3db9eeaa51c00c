package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

/** Stand-in for a WorldEdit region. */
public interface Region {
    BlockVector3 getMinimumPoint();

    BlockVector3 getMaximumPoint();

    long getVolume();
}
