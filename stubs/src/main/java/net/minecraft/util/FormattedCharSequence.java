package net.minecraft.util;

/** Stand-in for Minecraft's laid-out text (not the game's code): the plain string. */
public record FormattedCharSequence(String text) {
}
