/*
 * Stand-in for Minecraft's screen (not the game's code): sized and initialised when shown, draws
 * its widgets, and hands input to the child under the mouse or the focused one. It also holds the
 * per-screen events of Fabric API, new at each init.
 */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen implements GuiEventListener {
    public int width;
    public int height;
    public Event<ScreenEvents.AfterExtract> afterExtractEvent = new Event<>();
    public Event<ScreenMouseEvents.AllowMouseClick> allowMouseClickEvent = new Event<>();
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        afterExtractEvent = new Event<>();
        allowMouseClickEvent = new Event<>();
        init();
        ScreenEvents.AFTER_INIT.listeners().forEach(listener -> listener.afterInit(minecraft, this, width, height));
    }

    protected void init() {
    }

    public List<GuiEventListener> children() {
        return children;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = listener;
        if (listener != null) {
            listener.setFocused(true);
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (GuiEventListener child : children) {
            ((AbstractWidget) child).extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (GuiEventListener child : children) {
            if (child.isMouseOver(event.x(), event.y())) {
                if (child.mouseClicked(event, doubleClick) && child.shouldTakeFocusAfterInteraction()) {
                    setFocused(child);
                    dragging = event.button() == 0;
                }
                // Returns true for the first child under the mouse even when that child does not
                // take the click, and tries no later child; the game goes on to the next child and
                // returns true only when one handles the click.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        dragging = false;
        return focused != null && focused.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return focused != null && dragging && focused.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amountX, double amountY) {
        for (GuiEventListener child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                return child.mouseScrolled(mouseX, mouseY, amountX, amountY);
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape always closes the screen here; the game first asks shouldCloseOnEsc and also
        // moves focus on Tab and the arrow keys.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(event);
    }

    @Override
    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }
}
