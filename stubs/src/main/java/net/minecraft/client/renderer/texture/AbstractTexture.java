package net.minecraft.client.renderer.texture;

/** Stand-in for Minecraft's texture (not the game's code). */
public abstract class AbstractTexture {
}
