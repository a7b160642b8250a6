/*
 * Client entrypoint: loads the button config first, then registers key handling, the bind screen
 * manager and the delayed-command executor, and logs the active profile.
 */
package pj.inventorybinds.ru;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.gui.BindScreenManager;

public class InventoryBinds implements ClientModInitializer {

	public static final String MOD_ID = "inventorybinds";
	public static final Logger LOGGER = LoggerFactory.getLogger("InventoryBinds");

	/**
	 * Builds an identifier in the "inventorybinds" namespace for mod textures and similar
	 * resources.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitializeClient() {
		ButtonsConfig.init();
		KeyInputHandler.register();
		BindScreenManager.register();
		BindExecutor.init();
		LOGGER.info("InventoryBinds initialized (profile: {})",
				ButtonsConfig.getCurrentProfileName());
	}
}
