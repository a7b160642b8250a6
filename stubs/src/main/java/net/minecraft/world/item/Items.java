/* Stand-in for Minecraft's items (not the game's code): a handful of vanilla items. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item STONE = register("stone", "block");
    public static final Item OAK_LOG = register("oak_log", "block");
    public static final Item CHEST = register("chest", "block");
    public static final Item PLAYER_HEAD = register("player_head", "block");
    public static final Item DIAMOND_SWORD = register("diamond_sword", "item");
    public static final Item BOW = register("bow", "item");
    public static final Item APPLE = register("apple", "item");
    public static final Item BREAD = register("bread", "item");
    public static final Item COMPASS = register("compass", "item");
    public static final Item DIAMOND = register("diamond", "item");
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", "item");

    private Items() {
    }

    /**
     * Unlike Minecraft, each item here gets only a description id, with no properties, block or
     * stack limit.
     */
    static Item register(String name, String kind) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), new Item(kind + ".minecraft." + name));
    }
}
