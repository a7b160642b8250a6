/*
 * Turns an image URL into a texture id without blocking the caller. The first get for a URL starts
 * a download on the common fork-join pool and returns null. The image is then registered on the
 * client thread through Minecraft.execute, and later calls return its id. The three concurrent
 * collections are shared by the calling thread, the download thread and the client thread. A
 * failed URL stays in STARTED, so it is not downloaded again, and isFailed tells callers to stop
 * waiting.
 */
package pj.inventorybinds.ru.gui;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import pj.inventorybinds.ru.InventoryBinds;

/**
 * Bind icons given as an image URL: each URL is downloaded once in the background, then registered
 * as a texture on the client thread.
 */
public final class DynTextureManager {
    private static final Map<String, Identifier> TEXTURES = new ConcurrentHashMap<>();
    private static final Set<String> STARTED = ConcurrentHashMap.newKeySet();
    private static final Set<String> FAILED = ConcurrentHashMap.newKeySet();

    private DynTextureManager() {
    }

    public static boolean isUrl(String id) {
        return id.startsWith("http://") || id.startsWith("https://");
    }

    /** The URL's texture once it is registered, else null; the first call starts the download. */
    public static Identifier get(String url) {
        // Set.add is true for only one caller per URL, even across threads, so each URL is
        // downloaded once.
        if (STARTED.add(url)) {
            CompletableFuture.runAsync(() -> download(url));
        }
        return TEXTURES.get(url);
    }

    public static boolean isFailed(String url) {
        return FAILED.contains(url);
    }

    private static void download(String url) {
        try (InputStream in = URI.create(url).toURL().openStream()) {
            NativeImage image = NativeImage.read(in);
            Minecraft client = Minecraft.getInstance();
            client.execute(() -> {
                // A name-based UUID of the URL's bytes, so the same URL always maps to the same
                // id.
                Identifier id = InventoryBinds.id("dynamic/" + UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)));
                client.getTextureManager().register(id, new DynamicTexture(() -> url, image));
                // Stored only after register, so a non-null result from get names a texture that
                // is already registered.
                TEXTURES.put(url, id);
            });
        } catch (Exception e) {
            InventoryBinds.LOGGER.warn("Failed to load bind icon {}", url, e);
            FAILED.add(url);
        }
    }
}
