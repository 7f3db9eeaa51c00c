package com.sk89q.worldedit;

/** Stand-in for WorldEdit's error for a region asked for before it is selected. */
public class IncompleteRegionException extends Exception {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
