/* Stand-in for Minecraft's creative tabs (not the game's code): a few vanilla tabs with their items. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;

public final class CreativeModeTabs {
    private static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    private static final String[] COLORED = {"wool", "carpet", "terracotta", "glazed_terracotta", "concrete",
            "concrete_powder", "stained_glass", "stained_glass_pane"};

    static {
        List<Item> colored = new ArrayList<>();
        for (String kind : COLORED) {
            for (String color : COLORS) {
                colored.add(Items.register(color + "_" + kind, "block"));
            }
        }
        register("building_blocks", "buildingBlocks", CreativeModeTab.Type.CATEGORY, List.of(Items.STONE, Items.OAK_LOG, Items.CHEST));
        register("colored_blocks", "coloredBlocks", CreativeModeTab.Type.CATEGORY, colored);
        register("tools_and_utilities", "tools", CreativeModeTab.Type.CATEGORY, List.of(Items.COMPASS));
        register("combat", "combat", CreativeModeTab.Type.CATEGORY, List.of(Items.DIAMOND_SWORD, Items.BOW));
        register("food_and_drinks", "foodAndDrink", CreativeModeTab.Type.CATEGORY, List.of(Items.APPLE, Items.BREAD));
        register("ingredients", "ingredients", CreativeModeTab.Type.CATEGORY, List.of(Items.DIAMOND));
        register("search", "search", CreativeModeTab.Type.SEARCH, List.of());
        register("inventory", "survivalInventory", CreativeModeTab.Type.INVENTORY, List.of());
    }

    private CreativeModeTabs() {
    }

    private static void register(String id, String name, CreativeModeTab.Type type, List<Item> items) {
        // The game gives each tab a fixed icon item rather than its first item or a compass.
        ItemStack icon = new ItemStack(items.isEmpty() ? Items.COMPASS : items.get(0));
        BuiltInRegistries.CREATIVE_MODE_TAB.register(Identifier.withDefaultNamespace(id),
                new CreativeModeTab(type, Component.translatable("itemGroup." + name), icon, items));
    }

    /**
     * Ignores its arguments, rebuilds every time and returns true; the game rebuilds and returns
     * true only when they changed since the last call.
     */
    public static boolean tryRebuildTabContents(FeatureFlagSet features, boolean hasPermissions, HolderLookup.Provider registries) {
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(CreativeModeTab::buildContents);
        return true;
    }
}
