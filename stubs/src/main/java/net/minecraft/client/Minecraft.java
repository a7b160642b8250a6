/*
 * Stand-in for Minecraft's client (not the game's code): a player in a world, a 480x270 GUI, the
 * open screen, and a tick that runs queued tasks and then Fabric's end-of-tick event. Starting it
 * starts the mods' client entrypoints, as the game does.
 */
package net.minecraft.client;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.item.CreativeModeTabs;

public class Minecraft {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;

    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final Font font = new Font();
    public LocalPlayer player = new LocalPlayer();
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
        CreativeModeTabs.tryRebuildTabContents(player.connection.enabledFeatures(), true, player.connection.registryAccess());
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return player != null ? player.connection : null;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * This always queues, and the task runs only at the next tick(); the game's execute runs the
     * task at once when it is called on the client thread outside a running task.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreenAndShow(Screen screen) {
        gui.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    public void tick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    public List<String> render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Screen screen = gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 0);
            ScreenEvents.afterExtract(screen).listeners().forEach(listener -> listener.afterExtract(screen, graphics, mouseX, mouseY, 0));
        }
        return graphics.lines();
    }
}
