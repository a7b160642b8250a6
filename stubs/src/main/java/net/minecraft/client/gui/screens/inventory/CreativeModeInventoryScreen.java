/* Stand-in for Minecraft's creative inventory (not the game's code): the item grid, the hotbar below it, and status effects. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public CreativeModeInventoryScreen(LocalPlayer player) {
        // The title stays on the building blocks tab; the game's screen retitles and refills the
        // grid for the selected tab.
        super(new AbstractContainerMenu() { }, Component.translatable("itemGroup.buildingBlocks"),
                Identifier.withDefaultNamespace("textures/gui/container/creative_inventory/tab_items.png"), 195, 136);
        Container grid = new Container(45);
        for (int i = 0; i < 45; i++) {
            menu.addSlot(new Slot(grid, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            menu.addSlot(new Slot(player.getInventory(), i, 9 + i * 18, 112));
        }
        effects = new EffectsInInventory(this);
    }
}
