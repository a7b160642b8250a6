/* Stand-in for Minecraft's key press (not the game's code): the GLFW key code. */
package net.minecraft.client.input;

public record KeyEvent(int key) implements InputWithModifiers {
}
