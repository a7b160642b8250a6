package net.minecraft.client.input;

/** Stand-in for Minecraft's key press (not the game's code): the GLFW key code. */
public record KeyEvent(int key) implements InputWithModifiers {
}
