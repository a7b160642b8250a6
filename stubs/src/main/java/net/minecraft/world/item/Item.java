/* Stand-in for Minecraft's item (not the game's code). */
package net.minecraft.world.item;

public class Item {
    private final String descriptionId;

    public Item(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
