/*
 * Tests saving, creating, switching and deleting profiles through the editor's top bar and
 * directly through ButtonsConfig, including the name rules and that the last profile cannot be
 * deleted.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.ButtonsConfig;

class ProfilesTest extends ClientTest {

    @Test
    void profilesAreSavedCreatedPickedAndDeletedFromTheEditor() throws Exception {
        bind("/home", 188, 8);
        assertTrue(run("open inventory", "click 230 60", "click 100 15", "render").contains("text \"Profile default saved\""));
        assertTrue(file("profiles/default.json").contains("\"/home\""));
        // Creating pvp switches to it, with no binds.
        String created = run("click 30 15", "type pvp", "key ENTER", "render");
        assertTrue(created.contains("text \"Profile: pvp\"") && created.contains("Profile pvp created"), created);
        assertTrue(ButtonsConfig.getButtons().isEmpty());

        // a/b contains a slash and is refused, so no file is made.
        String refused = run("click 30 15", "type a/b", "key ENTER", "render");
        assertTrue(refused.contains("text \"Invalid or taken profile name\""), refused);
        assertEquals(List.of("default", "pvp"), ButtonsConfig.listProfiles());

        // init reads the current profile name back from settings.json.
        ButtonsConfig.init();
        assertEquals("pvp", ButtonsConfig.getCurrentProfileName());
        run("click 200 15", "click 200 38");
        ButtonsConfig.init();
        assertEquals("default", ButtonsConfig.getCurrentProfileName());
        assertEquals(1, ButtonsConfig.getButtons().size());

        // Deleting the current profile, default, moves to pvp, the only one left.
        run("click 330 15");
        assertEquals(List.of("pvp"), ButtonsConfig.listProfiles());
        assertEquals("pvp", ButtonsConfig.getCurrentProfileName());
    }

    @Test
    void profileNameMustBeANewFileNameAndTheLastProfileStays() {
        // A blank name, names with : or a quote, and a name that trims to an existing one are all
        // refused.
        for (String name : List.of(" ", "a:b", "x\"y", " default ")) {
            assertFalse(ButtonsConfig.createProfile(name), name);
        }
        assertFalse(ButtonsConfig.deleteProfile("default"));
        assertEquals(List.of("default"), ButtonsConfig.listProfiles());

        // Surrounding spaces are trimmed before the name is used.
        assertTrue(ButtonsConfig.createProfile(" pvp "));
        assertEquals("pvp", ButtonsConfig.getCurrentProfileName());
    }
}
