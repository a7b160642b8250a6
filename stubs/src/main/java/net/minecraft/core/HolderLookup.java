package net.minecraft.core;

/** Stand-in for Minecraft's registry lookup (not the game's code). */
public interface HolderLookup {
    interface Provider {
    }
}
