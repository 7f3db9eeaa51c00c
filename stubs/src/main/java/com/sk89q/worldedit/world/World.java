package com.sk89q.worldedit.world;

/** Stand-in for a WorldEdit world; the single-player game has one. */
public final class World {
}
