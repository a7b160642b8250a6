/*
 * Checks how binds written by hand into a profile file are read by ButtonsConfig.init: absent
 * fields take defaults, a one-step list leaves a bind single with its command field shown, and
 * hiding a bind empties its tooltip lines.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;

class BindJsonTest extends ClientTest {

    @Test
    void bindsReadFromAProfileTakeDefaultsAndKeepSingleOrMultiSteps() throws Exception {
        Files.writeString(CONFIG.resolve("profiles/default.json"), """
                [{"name": "Empty"},
                 {"command": "/one", "commands": [{"command": "/solo", "delay": 9}]},
                 {"command": "/x", "commands": [{"command": "/a"}, {"command": "/b", "delay": 5}], "hide": true}]""");
        // Reloads the file written above, which replaced the empty one created by the setup step.
        ButtonsConfig.init();
        ButtonJson empty = ButtonsConfig.getButtons().get(0);
        ButtonJson single = ButtonsConfig.getButtons().get(1);
        ButtonJson multi = ButtonsConfig.getButtons().get(2);

        assertEquals(ButtonJson.BindType.COMMAND, empty.getBindType());
        assertEquals("", empty.getCommand() + empty.getItemId());
        assertEquals(List.of(), empty.tooltipLines());

        assertFalse(single.isMulti());
        assertEquals(List.of("/one"), single.tooltipLines());

        assertTrue(multi.isMulti());
        // The /a step has no delay in the file, so it reads as 0.
        assertEquals(List.of(0, 5), multi.getEffectiveSteps().stream().map(ButtonJson.CommandStep::getDelay).toList());
        assertEquals(List.of(), multi.tooltipLines());
        multi.setHide(false);
        assertEquals(List.of("/a", "/b"), multi.tooltipLines());
    }
}
