/* Stand-in for Minecraft's enabled feature set (not the game's code). */
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
