/*
 * Registers two key mappings in a mod category and one end-of-tick handler that drains their
 * presses. The toggle key (default B) flips the persisted button visibility. When it hides the
 * buttons while a container screen is open, it passes that screen to setScreenAndShow again. The
 * editor key is unbound by default and opens BindEditorScreen with the current screen as parent.
 * register must run once, before any tick, because the handler reads both fields.
 */
package pj.inventorybinds.ru;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.gui.BindEditorScreen;

public final class KeyInputHandler {
	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
			Identifier.fromNamespaceAndPath(InventoryBinds.MOD_ID, "binds")
	);
	/**
	 * Both mappings stay null until register assigns them; the tick handler is registered only
	 * after both assignments.
	 */
	private static KeyMapping toggleButtons;
	private static KeyMapping openEditor;

	private KeyInputHandler() {
	}

	public static void register() {
		toggleButtons = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.inventorybinds.toggle_buttons",
				InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_B,
				CATEGORY
		));
		openEditor = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.inventorybinds.open_editor",
				InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_UNKNOWN,
				CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register((Minecraft client) -> {
			// Every press queued this tick is consumed, so two presses in one tick flip visibility
			// twice and leave it unchanged.
			while (toggleButtons.consumeClick()) {
				boolean visible = !ButtonsConfig.getInventoryBindsConfig().getButtonsVisible();
				ButtonsConfig.setButtonsVisible(visible);
				if (!visible) {
					Screen currentScreen = client.gui.screen();
					if (currentScreen instanceof AbstractContainerScreen<?> screen) {
						client.setScreenAndShow(screen);
					}
				}
			}
			while (openEditor.consumeClick()) {
				// The parent can be null when no screen is open; it is passed on unchanged.
				client.setScreenAndShow(new BindEditorScreen(client.gui.screen()));
			}
		});
	}
}
