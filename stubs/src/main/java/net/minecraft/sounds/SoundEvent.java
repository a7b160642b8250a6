package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's sound event (not the game's code). */
public record SoundEvent(Identifier location) {
}
