package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.IncompleteRegionException;

import java.util.List;

/** Stand-in for a WorldEdit region selector. */
public interface RegionSelector {
    String getTypeName();

    List<String> getInformationLines();

    boolean isDefined();

    Region getRegion() throws IncompleteRegionException;
}
