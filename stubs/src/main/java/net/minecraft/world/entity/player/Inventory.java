/* Stand-in for Minecraft's player inventory (not the game's code): hotbar 0-8, then three rows. */
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory extends Container {
    public Inventory() {
        super(36);
    }
}
