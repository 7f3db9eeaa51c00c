package net.minecraft;

/** Stand-in for the game's render tick counter; the mod never reads it. */
public interface class_9779 {
}
