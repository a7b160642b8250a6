/* Stand-in for Minecraft's chest screen (not the game's code): three rows of chest slots over the player's inventory. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class ContainerScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    /**
     * Always three rows here; the game's chest screen takes its row count from the menu.
     */
    private static final int ROWS = 3;

    public ContainerScreen(Inventory inventory) {
        super(new AbstractContainerMenu() { }, Component.translatable("container.chest"),
                Identifier.withDefaultNamespace("textures/gui/container/generic_54.png"), 176, 114 + ROWS * 18);
        Container chest = new Container(ROWS * 9);
        for (int i = 0; i < ROWS * 9; i++) {
            menu.addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        menu.addStandardInventorySlots(inventory, 8, 31 + ROWS * 18);
    }
}
