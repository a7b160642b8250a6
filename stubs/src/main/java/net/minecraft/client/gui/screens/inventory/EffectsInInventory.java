/* Stand-in for Minecraft's status effect list (not the game's code): drawn right of the window when there is room. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class EffectsInInventory {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("container/inventory/effect_background");

    private final AbstractContainerScreen<?> screen;

    public EffectsInInventory(AbstractContainerScreen<?> screen) {
        this.screen = screen;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int x = screen.leftPos + screen.imageWidth + 2;
        if (screen.width - x < 32) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        int y = screen.topPos;
        for (Identifier effect : minecraft.player.effects) {
            // Always the full 120-wide entry with the name; the game draws a 32-wide icon-only
            // entry when under 120 pixels remain.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, 120, 32);
            graphics.text(minecraft.font, Component.translatable("effect." + effect.namespace() + "." + effect.path()), x + 28, y + 6, -1, true);
            y += 33;
        }
    }
}
