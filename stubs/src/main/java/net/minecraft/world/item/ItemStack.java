/*
 * Stand-in for Minecraft's item stack (not the game's code): an item, a count and its components.
 * Its codec writes and reads {"id": ..., "count": ...} in JSON.
 */
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) {
                return DataResult.error("Empty stack");
            }
            // Ignores ops and builds Gson JSON, as parse casts its input to it, so only JSON ops
            // work; the game's codec goes through ops and also writes components.
            JsonObject json = new JsonObject();
            json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
            json.addProperty("count", stack.count);
            return DataResult.success((T) json);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            try {
                JsonObject json = ((JsonElement) input).getAsJsonObject();
                Optional<Item> item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(json.get("id").getAsString()));
                // Any count passes; the game's codec requires 1 to 99.
                int count = json.has("count") ? json.get("count").getAsInt() : 1;
                return item.map(value -> DataResult.success(new ItemStack(value, count)))
                        .orElseGet(() -> DataResult.error("Unknown item " + json.get("id")));
            } catch (RuntimeException e) {
                return DataResult.error("Not an item stack: " + e.getMessage());
            }
        }
    };

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // Null for EMPTY, where the game returns air.
        return item;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public Component getHoverName() {
        return Component.translatable(item.getDescriptionId());
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }
}
