package net.minecraft.core.component;

/** Stand-in for Minecraft's item component type (not the game's code). */
public record DataComponentType<T>(String name) {
}
