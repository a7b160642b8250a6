package pj.inventorybinds.ru.gui;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import pj.inventorybinds.ru.InventoryBinds;

/**
 * The icon picker's heads: the Minecraft-Heads database, one JSON array of heads, read once in the
 * background. The {@code inventorybinds.heads.url} system property points it at another copy.
 */
public final class MinecraftHeadsManager {

    /** A head; {@code hash} is the texture's part of {@code https://textures.minecraft.net/texture/<hash>}. */
    public record Head(String name, String hash) {
    }

    private static final String HEADS_URL = "https://minecraft-heads.com/scripts/api.php?cat=alphabet&tags=true";
    private static final AtomicBoolean STARTED = new AtomicBoolean();

    private static volatile List<Head> heads = List.of();
    private static volatile boolean loaded;

    private MinecraftHeadsManager() {
    }

    public static void ensureLoaded() {
        if (STARTED.compareAndSet(false, true)) {
            CompletableFuture.runAsync(MinecraftHeadsManager::load);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static List<Head> heads() {
        return heads;
    }

    private static void load() {
        String url = System.getProperty("inventorybinds.heads.url", HEADS_URL);
        try (Reader reader = new InputStreamReader(URI.create(url).toURL().openStream(), StandardCharsets.UTF_8)) {
            heads = List.of(new Gson().fromJson(reader, Head[].class));
        } catch (Exception e) {
            InventoryBinds.LOGGER.warn("Failed to load the Minecraft-Heads list from {}", url, e);
        }
        loaded = true;
    }
}
