/*
 * Drives the client with scripted commands and checks both the rendered output and the settings
 * file. Once the settings screen is open, each toggle must be written to settings.json straight
 * away, before anything else is clicked. Clicking at 240,205 must lead to the bind editor, and so
 * must pressing Escape after clicking 400,15.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsTest extends ClientTest {

    @Test
    void eachToggleIsSavedAtOnceAndDoneOrEscapeGoBack() throws Exception {
        String shown = run("open inventory", "click 230 60", "click 400 15", "render");
        assertTrue(shown.contains("screen ModSettingsScreen") && shown.contains("sprite inventorybinds:widget/toggle_on 122 72"), shown);

        // Clicks at y = 84, 108, 132, 156 and 180, which is five clicks 24 pixels apart, one for
        // each of the five values checked below.
        for (int y = 84; y <= 180; y += 24) {
            run("click 130 " + y);
        }
        String saved = file("settings.json");
        for (String setting : List.of("\"buttons_visible\": false", "\"bind_editor_enabled\": false", "\"hide_status_effects\": true",
                "\"hide_recipe_button\": true", "\"hide_in_creative\": true")) {
            assertTrue(saved.contains(setting), setting + "\n" + saved);
        }

        // The click at 240,205 must leave the bind editor as the screen that is rendered.
        assertTrue(run("click 240 205", "render").startsWith("screen BindEditorScreen"));
        assertTrue(run("click 400 15", "key ESCAPE", "render").startsWith("screen BindEditorScreen"));
    }
}
