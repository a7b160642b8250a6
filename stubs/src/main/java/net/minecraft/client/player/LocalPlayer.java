/* Stand-in for Minecraft's client player (not the game's code): connection, inventory, game mode and active effects. */
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();
    public final List<Identifier> effects = new ArrayList<>();
    public boolean creative;
    private final Inventory inventory = new Inventory();

    public boolean isCreative() {
        return creative;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
