/*
 * Tests the B key that hides and shows binds, whose state survives reloading the config, and the
 * editor key, which does nothing until bound and which, like the gear, starts a new bind from the
 * held item.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.ButtonsConfig;

class KeysTest extends ClientTest {

    @Test
    void toggleKeyHidesAndShowsBindsAcrossRestarts() {
        bind("/home", 188, 8);
        // Saved so the bind is still there after init reloads the profile.
        ButtonsConfig.saveCurrentProfile();
        run("key B");
        assertFalse(run("open inventory", "render").contains("button_empty"));

        // Reloading from disk shows the toggle was saved.
        ButtonsConfig.init();
        assertFalse(ButtonsConfig.getInventoryBindsConfig().getButtonsVisible());
        assertTrue(run("close", "key B", "open inventory", "render").contains("button_empty"));
    }

    @Test
    void editorOpensFromItsKeyAndFromTheGearWithTheHeldItem() {
        assertTrue(run("key K", "render").startsWith("screen none"));
        assertTrue(run("bindkey key.inventorybinds.open_editor K", "key K", "render").startsWith("screen BindEditorScreen"));

        String made = run("close", "open inventory", "hold minecraft:diamond_sword", "click 230 60", "render");
        assertTrue(made.contains("fill 330 58 348 76 #8033aa33") && made.contains("text \"Diamond Sword\""), made);
        assertEquals("stack:{\"id\":\"minecraft:diamond_sword\",\"count\":1}", ButtonsConfig.getButtons().get(0).getItemId());

        run("close", "open inventory", "hold minecraft:apple", "click 230 60");
        // The second bind from the gear lands at y 26; after a bind placed at 178,40, the next one
        // lands at 66.
        assertEquals(26, ButtonsConfig.getButtons().get(1).getY());

        bind("/near", 178, 40);
        run("close", "open inventory", "hold minecraft:diamond", "click 230 60");
        assertEquals(66, ButtonsConfig.getButtons().get(3).getY());
    }
}
