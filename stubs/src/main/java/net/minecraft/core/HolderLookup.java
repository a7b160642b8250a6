/* Stand-in for Minecraft's registry lookup (not the game's code). */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
