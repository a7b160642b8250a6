/* Stand-in for Minecraft's connection to the server (not the game's code): prints what the server is sent. */
package net.minecraft.client.multiplayer;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() { };
    private final FeatureFlagSet features = new FeatureFlagSet();

    public void sendCommand(String command) {
        System.out.println("[server] command: " + command);
    }

    public void sendChat(String message) {
        System.out.println("[server] chat: " + message);
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }
}
