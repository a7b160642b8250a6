/* Stand-in for Minecraft's texture manager (not the game's code): the textures registered by id. */
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
