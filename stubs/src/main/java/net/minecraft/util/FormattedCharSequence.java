/* Stand-in for Minecraft's laid-out text (not the game's code): the plain string. */
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
