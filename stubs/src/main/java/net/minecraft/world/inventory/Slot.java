/* Stand-in for Minecraft's menu slot (not the game's code). */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;
    public final int x;
    public final int y;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    /**
     * Unlike Minecraft's slot, this stub does not mark the container changed.
     */
    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }
}
