package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's input constants (not the game's code). */
public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
