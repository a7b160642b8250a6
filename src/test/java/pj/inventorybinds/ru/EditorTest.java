/*
 * Exercises the bind editor opened from the gear at 230,60: adding binds by right-click,
 * selecting, dragging and deleting them, the edit panel's fields and step list, and where new
 * binds snap. Checks read positions from ButtonsConfig and the saved profile file.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;

class EditorTest extends ClientTest {

    /**
     * Each bind as "x,y" in list order, so assertions see both order and coordinates.
     */
    private static List<String> positions() {
        List<String> positions = new ArrayList<>();
        ButtonsConfig.getButtons().forEach(bind -> positions.add(bind.getX() + "," + bind.getY()));
        return positions;
    }

    @Test
    void editorAddsSelectsDragsAndRemovesBinds() throws Exception {
        // Right-clicks at 340,60 and 340,100 add binds at 188,8 and 188,48, the screen points less
        // the window origin 152,52.
        run("open inventory", "click 230 60", "click 340 60 right", "key ESCAPE", "click 340 100 right", "key ESCAPE");
        assertEquals(List.of("188,8", "188,48"), positions());

        String selected = run("click 420 200", "click 345 65", "render");
        assertTrue(selected.contains("fill 340 60 358 78 #8033aa33") && !selected.contains("panel_dark"), selected);
        assertTrue(run("click 345 65", "render").contains("sprite inventorybinds:widget/panel_dark"));

        // While the mouse is held the stored position does not change.
        run("key ESCAPE", "press 345 65", "drag 345 105");
        assertEquals(List.of("188,8", "188,48"), positions());
        // Releasing 80 pixels below the press sets y to 8 + 80 = 88 and writes the profile file.
        run("drag 345 145", "release 345 145");
        assertTrue(file("profiles/default.json").contains("\"y\": 88"));

        // Backspace deletes the selected bind, and closing the editor saves the file without it.
        String closed = run("key BACKSPACE", "key ESCAPE", "render");
        assertTrue(closed.startsWith("screen none"), closed);
        assertEquals(List.of("188,48"), positions());
        assertFalse(file("profiles/default.json").contains("\"y\": 88"));
    }

    @Test
    void closingTheEditorKeepsTheCommandOfABindDraggedWithItsPanelClosed() {
        bind("/home", 188, 8);
        run("open inventory", "click 230 60", "press 345 65", "drag 345 105", "release 345 105", "key ESCAPE");
        assertTrue(run("open inventory", "click 345 105").contains("[server] command: home"));
    }

    @Test
    void newBindsSnapToFixedSlotsOrToTheGridOutsideTheWindow() {
        run("open inventory", "click 230 60", "click 179 62 right", "key ESCAPE", "click 430 180 right", "key ESCAPE",
                "key S", "click 337 99 right", "key ESCAPE", "click 202 82 right", "key ESCAPE", "click 122 27 right");
        // The click at 430,180 comes before S turns grid snap on and keeps its exact offset
        // 278,128; the click at 122,27 comes after and lands on -40,-40 rather than -30,-25.
        assertEquals(List.of("25,8", "278,128", "178,40", "57,8", "-40,-40"), positions());

        // Reloading from disk shows that S saved the grid-snap setting.
        ButtonsConfig.init();
        assertTrue(ButtonsConfig.getInventoryBindsConfig().isGridSnap());
        assertTrue(run("open inventory", "click 230 60", "render").contains("text \"Grid snap (S): on\""));
    }

    @Test
    void editPanelEditsNameStepsTypeIconAndHide() throws Exception {
        run("open inventory", "click 230 60", "click 340 60 right", "click 200 78", "type  2", "click 318 95",
                "click 180 132", "type /home", "click 290 132", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 250",
                "click 200 152", "click 200 198", "click 200 188", "type ::7", "click 175 215", "click 200 230");
        // The typed " 2" is appended to the default name, and the saved steps are /spawn with
        // delay 0 and /home with its delay edited to 250.
        String saved = file("profiles/default.json");
        for (String value : List.of("\"name\": \"New bind 2\"", "\"command\": \"/spawn\",\n        \"delay\": 0",
                "\"command\": \"/home\",\n        \"delay\": 250", "\"item_id\": \"minecraft:stone::7\"", "\"bind_type\": \"CHAT\"", "\"hide\": true")) {
            assertTrue(saved.contains(value), value + "\n" + saved);
        }

        // After this click the bind is no longer multi and its command is /home.
        run("click 317 109");
        ButtonJson bind = ButtonsConfig.getButtons().get(0);
        assertFalse(bind.isMulti());
        assertEquals("/home", bind.getCommand());
        // This click removes the bind itself.
        run("click 280 210");
        assertTrue(ButtonsConfig.getButtons().isEmpty());
    }

    @Test
    void stepsStopAtSixteenAndScrollPastFour() {
        List<String> lines = new ArrayList<>(List.of("open inventory", "click 230 60", "click 340 60 right", "click 318 95", "click 318 95", "click 318 88"));
        // Sixteen more add-clicks would take the list past sixteen, but the count stops at 16 and
        // the + button is no longer drawn.
        for (int i = 0; i < 16; i++) {
            lines.add("click 318 68");
        }
        String full = run(lines.toArray(String[]::new)) + run("render");
        assertEquals(16, ButtonsConfig.getButtons().get(0).getCommands().size());
        assertTrue(full.contains("scroll_bar/background_dark") && !full.contains("text \"+\"") && !full.contains("\"/spawn\""), full);

        lines.clear();
        for (int i = 0; i < 12; i++) {
            lines.add("scroll 200 100 1");
        }
        lines.add("render");
        // Twelve wheel steps bring the list back to its top, where /spawn is shown again.
        assertTrue(run(lines.toArray(String[]::new)).contains("text \"/spawn\" 169 82"));
    }
}
