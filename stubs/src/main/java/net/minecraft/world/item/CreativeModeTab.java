/* Stand-in for Minecraft's creative inventory tab (not the game's code). */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Type type;
    private final Component displayName;
    private final ItemStack icon;
    private final List<Item> items;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Type type, Component displayName, ItemStack icon, List<Item> items) {
        this.type = type;
        this.displayName = displayName;
        this.icon = icon;
        this.items = items;
    }

    public Type getType() {
        return type;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return icon;
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    /**
     * Unlike Minecraft's tab, this takes no display parameters and lists one default stack per
     * item.
     */
    void buildContents() {
        displayItems.clear();
        items.forEach(item -> displayItems.add(new ItemStack(item)));
    }

    public enum Type {
        CATEGORY, INVENTORY, SEARCH
    }
}
