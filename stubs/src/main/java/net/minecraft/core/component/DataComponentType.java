/* Stand-in for Minecraft's item component type (not the game's code). */
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
