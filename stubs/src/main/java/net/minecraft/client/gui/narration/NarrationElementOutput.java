package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft's narration output (not the game's code); nothing is narrated. */
public interface NarrationElementOutput {
}
