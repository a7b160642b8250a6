/*
 * Stand-in for Minecraft's player inventory screen (not the game's code): inventory and hotbar
 * slots, status effects, and the recipe book button, which opens the book and shifts the window right.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private static final Identifier RECIPE_BUTTON = Identifier.withDefaultNamespace("recipe_book/button");
    private boolean recipeBookVisible;

    public InventoryScreen(LocalPlayer player) {
        super(new AbstractContainerMenu() { }, Component.translatable("container.crafting"),
                Identifier.withDefaultNamespace("textures/gui/container/inventory.png"), 176, 166);
        menu.addStandardInventorySlots(player.getInventory(), 8, 84);
        effects = new EffectsInInventory(this);
    }

    @Override
    protected void init() {
        super.init();
        leftPos = windowLeft();
        addRenderableWidget(new ImageButton(leftPos + 104, height / 2 - 22, 20, 18, RECIPE_BUTTON, button -> {
            recipeBookVisible = !recipeBookVisible;
            leftPos = windowLeft();
            button.setPosition(leftPos + 104, height / 2 - 22);
        }));
    }

    private int windowLeft() {
        return recipeBookVisible ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }
}
