/*
 * Stand-in for Minecraft's container screen (not the game's code): a centred window with slots,
 * the stack on the cursor, the status effects where the screen has them, and the hovered slot's
 * tooltip. A left click on a slot swaps its stack with the cursor's.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected EffectsInInventory effects;
    private final Identifier background;
    private Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title, Identifier background, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.background = background;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, background, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        for (Slot slot : menu.slots) {
            graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        hoveredSlot = slotAt(mouseX, mouseY);
        graphics.item(menu.getCarried(), mouseX - 8, mouseY - 8);
        if (effects != null) {
            effects.extractRenderState(graphics, mouseX, mouseY);
        }
        extractTooltip(graphics, mouseX, mouseY);
    }

    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            // Shows only the item's name; the game's slot tooltip lists every tooltip line of the
            // stack.
            graphics.setTooltipForNextFrame(font, hoveredSlot.getItem().getHoverName(), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        Slot slot = slotAt(event.x(), event.y());
        if (slot == null) {
            return false;
        }
        // Swaps whole stacks for any mouse button; in the game a right click takes half a stack or
        // places one item, equal stacks merge, and the click is sent to the server.
        ItemStack carried = menu.getCarried();
        menu.setCarried(slot.getItem());
        slot.set(carried);
        return true;
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }
}
