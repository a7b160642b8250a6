/*
 * Drives the inventory, chest and creative screens through run and checks where binds are drawn,
 * what hovering and clicking them does and how the settings change the screen. Bind coordinates
 * are offsets from the window's corner, e.g. 188,8 draws at 340,60 in the inventory, whose window
 * starts at 152,52.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;

class ContainerScreenTest extends ClientTest {

    @Test
    void bindsAreDrawnOnContainerScreensAndHoverCancelsTheSlotTooltip() {
        bind("/home", 188, 8);
        bind("/body", 25, 8);
        String chest = run("open chest", "render");
        // The bind at 25,8 shows in the inventory below but is not drawn on the chest screen.
        assertTrue(drawnAt(chest, 340, 59) && !drawnAt(chest, 177, 59), chest);

        // The mouse is left at 165,199, inside the 18-pixel square where the bind at 8,142 is
        // later drawn, 160 to 178 by 194 to 212.
        String slot = run("open inventory", "hold minecraft:diamond_sword", "click 165 199", "render");
        assertTrue(drawnAt(slot, 340, 60) && drawnAt(slot, 177, 60), slot);
        assertTrue(slot.contains("tooltip \"Diamond Sword\""), slot);

        bind("/hotbar", 8, 142);
        String covered = run("render");
        // The bind under the mouse is drawn with texture offset 0,18, and the slot's tooltip is no
        // longer shown.
        assertTrue(covered.contains("button_empty.png 160 194 18 18 uv 0 18"), covered);
        assertFalse(covered.contains("tooltip \"Diamond Sword\""), covered);
    }

    @Test
    void tooltipShowsNameAndCommandsOnTheBindTypeSprites() {
        ButtonJson bind = bind("/home", 188, 8);
        bind.setName("Home");
        String shown = run("open inventory", "mouse 345 65", "render");
        assertTrue(shown.contains("sprite inventorybinds:tooltip/cmd_background") && shown.contains("sprite inventorybinds:tooltip/cmd_frame"), shown);
        assertTrue(shown.contains("text \"Home\"") && shown.contains("text \"/home\""), shown);

        // A hidden bind still shows its name but not its command, and the tooltip sprites follow
        // the bind type.
        bind.setHide(true);
        bind.setBindType(ButtonJson.BindType.CHAT);
        String hidden = run("render");
        assertTrue(hidden.contains("sprite inventorybinds:tooltip/chat_background") && hidden.contains("text \"Home\""), hidden);
        assertFalse(hidden.contains("\"/home\""), hidden);
    }

    @Test
    void clickingABindSendsItAsItsType() {
        bind("/home", 188, 8);
        bind("warp", 188, 28).setBindType(ButtonJson.BindType.SUGGEST);
        bind("\\hi", 188, 48).setBindType(ButtonJson.BindType.CHAT);

        // Clicks at y 65 and 105 hit the binds drawn from 60 and 100; the command arrives without
        // its slash and the chat text without its leading backslash.
        String sent = run("open inventory", "click 345 65", "click 345 105");
        assertTrue(sent.contains("[sound] minecraft:ui.button.click\n[server] command: home\n"), sent);
        assertTrue(sent.contains("[server] chat: hi\n"), sent);

        // The SUGGEST bind sends nothing; it opens chat with "/warp " filled in.
        String chat = run("click 345 85", "render");
        assertTrue(chat.contains("screen ChatScreen") && chat.contains("text \"/warp \""), chat);
    }

    @Test
    void multiStepBindSendsEachStepAfterItsDelay() {
        ButtonJson bind = bind("", 188, 8);
        bind.getCommands().add(new ButtonJson.CommandStep("/first", 0));
        bind.getCommands().add(new ButtonJson.CommandStep("", 1000));
        bind.getCommands().add(new ButtonJson.CommandStep("/second", 800));
        bind.getCommands().add(new ButtonJson.CommandStep("/third", 0));

        // The blank step carries 1000 ms, yet /second and /third are both sent within 1000 ms of
        // the click, so its delay does not hold them back; /third, with delay 0, follows /second
        // at once.
        String now = run("open inventory", "click 345 65", "wait 100");
        assertTrue(now.contains("command: first") && !now.contains("second"), now);
        String later = run("wait 900");
        assertTrue(later.contains("command: second\n[server] command: third"), later);
    }

    @Test
    void settingsHideTheRecipeButtonGearCreativeBindsAndMoveTheEffects() {
        String plain = run("effect minecraft:speed", "open inventory", "render");
        assertTrue(plain.contains("sprite minecraft:recipe_book/button") && plain.contains("button_settings.png"), plain);
        assertTrue(plain.contains("effect_background 330 52 ") && plain.contains("text \"Speed\""), plain);

        bind("/home", 188, 8);
        InventoryBindsConfig settings = ButtonsConfig.getInventoryBindsConfig();
        settings.setHideRecipeButton(true);
        settings.setBindEditorEnabled(false);
        settings.setHideInCreative(true);
        String set = run("open inventory", "render");
        assertFalse(set.contains("recipe_book/button") || set.contains("button_settings.png"), set);
        // With a bind drawn from x 340 to 358, the effects start at 362, four pixels to its right,
        // instead of 330.
        assertTrue(set.contains("effect_background 362 52 "), set);

        String creative = run("open creative", "render");
        // With no bind drawn on the creative screen, the effects stay at their base 339,67.
        assertTrue(creative.contains("effect_background 339 67 ") && !creative.contains("button_empty"), creative);
        settings.setHideStatusEffects(true);
        settings.setButtonsVisible(false);
        assertFalse(run("render").contains("effect_background"));
    }

    @Test
    void creativeEffectsStartRightOfTheRightmostBindAsDrawn() {
        bind("/home", 198, 26);
        String creative = run("effect minecraft:speed", "open creative", "render");
        // The bind draws from 359 to 377, so the effects start four pixels right, at 381.
        assertTrue(drawnAt(creative, 359, 93) && creative.contains("effect_background 381 67 "), creative);
    }

    @Test
    void bindPositionsFollowAnchorsRecipeBookAndScreenType() throws Exception {
        Files.writeString(CONFIG.resolve("profiles/default.json"), """
                [{"x": -20, "y": 0}, {"x": 2, "y": 0, "anchor_right": true}, {"x": 0, "y": 2, "anchor_bottom": true},
                 {"x": 8, "y": 142}, {"x": 8, "y": -20}, {"x": 25, "y": 8}]""");
        ButtonsConfig.init();

        String inventory = run("open inventory", "render");
        // Worked from window origin 152,52 and size 176 by 166: -20,0 gives 132,52; 2,0 from the
        // right edge gives 152 + 176 + 2 = 330; 0,2 from the bottom gives 52 + 166 + 2 = 220.
        int[][] onInventory = {{132, 52}, {330, 52}, {152, 220}, {160, 194}, {160, 32}, {177, 60}};
        for (int[] at : onInventory) {
            assertTrue(drawnAt(inventory, at[0], at[1]), at[0] + "," + at[1] + "\n" + inventory);
        }
        // After the click at 260,120 the right-anchored bind moves to 407 and the bind at x -20 to
        // 62.
        String book = run("click 260 120", "render");
        assertTrue(drawnAt(book, 62, 52) && drawnAt(book, 407, 52), book);

        String chest = run("open chest", "render");
        // The chest window sits one pixel higher, so each top-anchored y is one less.
        assertTrue(drawnAt(chest, 330, 51) && drawnAt(chest, 152, 219) && drawnAt(chest, 160, 194) && drawnAt(chest, 160, 31), chest);
        assertFalse(drawnAt(chest, 177, 59), chest);

        String creative = run("open creative", "render");
        assertTrue(drawnAt(creative, 339, 67) && drawnAt(creative, 143, 235) && drawnAt(creative, 151, 207) && drawnAt(creative, 151, 19), creative);
        assertFalse(drawnAt(creative, 168, 75), creative);
    }
}
