/* Stand-in for Minecraft's mouse button event (not the game's code): 0 is the left button, 1 the right. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
}
