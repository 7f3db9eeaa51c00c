package net.minecraft;

/** Stand-in for the client's world; the mod only checks that there is one. */
public class class_638 {
}
