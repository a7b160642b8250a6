package com.mojang.blaze3d.pipeline;

/** Stand-in for Minecraft's render pipeline (not the game's code): only its name. */
public record RenderPipeline(String name) {
}
