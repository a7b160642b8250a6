/*
 * Stand-in for Minecraft's client main (not the game's code): starts the client with its mods,
 * then reads one input a line from standard input (see README) and runs one tick after each.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static int mouseX;
    private static int mouseY;
    private static int button;

    private Main() {
    }

    /**
     * The args are ignored here; the game's main parses them as launch options and runs its render
     * loop instead of reading standard input.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                handle(minecraft, line.trim());
            } catch (Exception e) {
                System.out.println("Cannot do '" + line.trim() + "': " + e);
            }
        }
        System.exit(0);
    }

    /**
     * This input interpreter exists only in this stub; the game's Main has no such method.
     */
    public static void handle(Minecraft minecraft, String line) throws Exception {
        String[] words = line.split(" ");
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "open" -> {
                minecraft.player.creative |= words[1].equals("creative");
                minecraft.setScreenAndShow(switch (words[1]) {
                    case "chest" -> new ContainerScreen(minecraft.player.getInventory());
                    case "creative" -> new CreativeModeInventoryScreen(minecraft.player);
                    default -> new InventoryScreen(minecraft.player);
                });
            }
            case "close" -> key(minecraft, "ESCAPE");
            case "mouse" -> move(words);
            case "click" -> {
                press(screen, words);
                screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, button));
            }
            case "press" -> press(screen, words);
            case "drag" -> {
                int fromX = mouseX;
                int fromY = mouseY;
                move(words);
                screen.mouseDragged(new MouseButtonEvent(mouseX, mouseY, button), mouseX - fromX, mouseY - fromY);
            }
            case "release" -> {
                move(words);
                screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, button));
            }
            case "scroll" -> {
                move(words);
                screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "key" -> key(minecraft, words[1]);
            case "bindkey" -> KeyMapping.get(words[1]).setKey(keyCode(words[2]));
            case "type" -> line.substring(5).chars().forEach(c -> screen.charTyped((char) c));
            case "hold" -> ((AbstractContainerScreen<?>) screen).getMenu()
                    .setCarried(new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.parse(words[1])).orElseThrow()));
            case "effect" -> minecraft.player.effects.add(Identifier.parse(words[1]));
            case "wait" -> {
                for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    minecraft.tick();
                }
            }
            case "render" -> {
                System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
                minecraft.render(mouseX, mouseY).forEach(System.out::println);
            }
            default -> throw new IllegalArgumentException("unknown input");
        }
        minecraft.tick();
    }

    private static void move(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }

    private static void press(Screen screen, String[] words) {
        move(words);
        button = words.length > 3 && words[3].equals("right") ? 1 : 0;
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (ScreenMouseEvents.allowMouseClick(screen).listeners().stream().allMatch(listener -> listener.allowMouseClick(screen, event))) {
            screen.mouseClicked(event, false);
        }
    }

    private static void key(Minecraft minecraft, String name) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.keyPressed(new KeyEvent(keyCode(name)));
        } else {
            KeyMapping.click(keyCode(name));
        }
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "DELETE" -> GLFW.GLFW_KEY_DELETE;
            // GLFW's codes for A..Z and 0..9 are their ASCII codes.
            default -> name.length() == 1 ? name.charAt(0) : -1;
        };
    }
}
