/*
 * Starts the client in an empty temporary directory, feeding it a script on input, and checks the
 * startup log line, the texture drawn at 229,59 in the inventory, and the profile file written on
 * a first start.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest extends ClientTest {

    @Test
    void firstStartLoadsTheDefaultProfileAndAppliesTheMixins(@TempDir Path dir) throws Exception {
        String out = start(dir, "open inventory\nrender\nquit\n");

        assertTrue(out.contains("InventoryBinds initialized (profile: default)"), out);
        assertTrue(out.contains("texture inventorybinds:textures/gui/button_settings.png 229 59"), out);
        // On a first start the default profile is created on disk and holds an empty JSON array.
        assertEquals("[]", Files.readString(dir.resolve("config/inventorybinds/profiles/default.json")));
    }
}
