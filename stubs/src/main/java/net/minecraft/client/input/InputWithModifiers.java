package net.minecraft.client.input;

/** Stand-in for Minecraft's input event (not the game's code). */
public interface InputWithModifiers {
}
