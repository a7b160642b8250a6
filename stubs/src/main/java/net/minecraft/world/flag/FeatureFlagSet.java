package net.minecraft.world.flag;

/** Stand-in for Minecraft's enabled feature set (not the game's code). */
public final class FeatureFlagSet {
}
