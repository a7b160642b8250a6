/*
 * Stand-in for Minecraft's GUI renderer (not the game's code): records each draw as a text line.
 * A texture or sprite outside the minecraft namespace that is neither registered nor in the
 * resources is marked MISSING.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        lines.add("sprite " + sprite + " " + x + " " + y + " " + width + " " + height
                + missing(sprite, "textures/gui/sprites/" + sprite.path() + ".png"));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        lines.add("texture " + texture + " " + x + " " + y + " " + width + " " + height + " uv " + (int) u + " " + (int) v
                + missing(texture, texture.path()));
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            lines.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + x + " " + y);
        }
    }

    /**
     * The colour and shadow are dropped, so a recorded line cannot tell you how the text looked.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add("text \"" + text.replaceAll("§.", "") + "\" " + x + " " + y);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d %d %d %d #%08x", x1, y1, x2, y2, color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        // Records a flat fill in colorFrom only; the game's gradient fill blends from colorFrom at
        // the top to colorTo at the bottom.
        fill(x1, y1, x2, y2, colorFrom);
    }

    public void outline(int x, int y, int width, int height, int color) {
        lines.add(String.format("outline %d %d %d %d #%08x", x, y, width, height, color));
    }

    /**
     * Does nothing here, so later draws are not clipped; in the game, drawing is cut to this
     * rectangle until disableScissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        lines.add("tooltip \"" + text.getString() + "\" " + x + " " + y);
    }

    private static String missing(Identifier id, String path) {
        boolean found = id.namespace().equals("minecraft")
                || Minecraft.getInstance().getTextureManager().getTexture(id) != null
                || ClassLoader.getSystemResource("assets/" + id.namespace() + "/" + path) != null;
        return found ? "" : " MISSING";
    }
}
