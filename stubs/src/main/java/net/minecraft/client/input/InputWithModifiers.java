/* Stand-in for Minecraft's input event (not the game's code). */
package net.minecraft.client.input;

public interface InputWithModifiers {
}
