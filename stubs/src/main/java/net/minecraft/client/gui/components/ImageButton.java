/* Stand-in for Minecraft's sprite button (not the game's code). */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ImageButton extends AbstractButton {
    private final Identifier sprite;
    private final Consumer<ImageButton> onPress;

    public ImageButton(int x, int y, int width, int height, Identifier sprite, Consumer<ImageButton> onPress) {
        super(x, y, width, height, Component.literal(""));
        this.sprite = sprite;
        this.onPress = onPress;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Always draws the one sprite; Minecraft's image button picks among enabled, disabled and
        // hovered sprites.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, getX(), getY(), width, height);
    }

    @Override
    public void onPress(InputWithModifiers input) {
        onPress.accept(this);
    }
}
