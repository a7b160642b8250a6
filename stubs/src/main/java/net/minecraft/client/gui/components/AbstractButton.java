/* Stand-in for Minecraft's button (not the game's code): a left click presses it. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Override
    protected final void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        extractContents(graphics, mouseX, mouseY, delta);
    }

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta);

    public abstract void onPress(InputWithModifiers input);

    @Override
    public boolean shouldTakeFocusAfterInteraction() {
        return false;
    }

    /**
     * Minecraft's button is also pressed by Enter or Space; this stub has no key handling.
     */
    @Override
    public void onClick(MouseButtonEvent event) {
        onPress(event);
    }
}
