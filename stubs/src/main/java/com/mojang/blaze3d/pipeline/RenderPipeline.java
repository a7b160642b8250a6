/* Stand-in for Minecraft's render pipeline (not the game's code): only its name. */
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
