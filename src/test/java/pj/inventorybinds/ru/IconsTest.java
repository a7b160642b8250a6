/*
 * Tests the icon picker reached from the edit panel, its heads tab fed by MinecraftHeadsManager,
 * how bind icons are drawn, and how BindRenderer.resolveIcon turns an icon id into an item stack.
 * The id forms used are a plain item id, item::number for custom model data, skull: with a hash,
 * stack: with JSON and an image URL.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.gui.BindRenderer;

class IconsTest extends ClientTest {
    /**
     * Opens the inventory and the editor, adds a bind at 340,60 and opens its icon picker; joined
     * by newlines so it can also be piped to a child process.
     */
    private static final String PICKER = "open inventory\nclick 230 60\nclick 340 60 right\nclick 310 162";

    private static String icon() {
        return ButtonsConfig.getButtons().get(0).getItemId();
    }

    @Test
    void pickerListsTabItemsSearchesAndPicksIntoTheBind() {
        // The first tab shows stone in the first cell at 118,110.
        String tab = run((PICKER + "\nrender").split("\n"));
        assertTrue(tab.contains("screen IconPickerScreen") && tab.contains("item minecraft:stone 118 110"), tab);

        String found = run("type log", "render");
        assertTrue(found.contains("item minecraft:oak_log 118 110") && !found.contains("item minecraft:stone 118 110"), found);
        String back = run("click 120 112", "render");
        assertTrue(back.contains("screen BindEditorScreen") && back.contains("text \"minecraft:oak_log\""), back);
        assertEquals("minecraft:oak_log", icon());
    }

    @Test
    void headsTabListsSearchesAndTakesASkullHash() {
        // The wait lets the background heads load finish before the heads tab at 240,70 opens; the
        // pattern counts heads drawn at x 118 to 198.
        String heads = run((PICKER + "\nwait 1000\nclick 240 70\nrender").split("\n"));
        assertEquals(4, heads.split("item minecraft:player_head 1[1-9]8 ").length - 1, heads);

        run("type globe", "click 120 112");
        // Picking a head stores skull: followed by its hash as the icon.
        assertEquals("skull:b565e65f5df7c2f5d58896eee0e8b16e2c03153aaa6b465c3a9a56157025b69a", icon());

        // The field at 150,97 takes a hash typed by hand, stored as skull:abc on Enter.
        run("click 310 162", "click 240 70", "click 150 97", "type abc", "key ENTER");
        assertEquals("skull:abc", icon());
    }

    @Test
    void pickerScrollsByWheelAndThumb() {
        // One wheel step down in the tab at 140,70 puts brown wool in the first cell.
        String colored = run((PICKER + "\nclick 140 70\nscroll 200 150 -1\nrender").split("\n"));
        assertTrue(colored.contains("item minecraft:brown_wool 118 110"), colored);
        // Dragging the thumb from y 130 to 250 scrolls further, putting yellow terracotta at
        // 118,96.
        String thumb = run("press 361 130", "drag 361 250", "render", "release 361 250");
        assertTrue(thumb.contains("item minecraft:yellow_terracotta 118 96"), thumb);
    }

    @Test
    void aFailedHeadsLoadIsLoggedAndLeavesTheTabEmpty(@TempDir Path dir) throws Exception {
        // A separate process is needed because STARTED lets the heads load run only once per JVM;
        // the property points the load at a file that does not exist.
        String out = start(dir, PICKER + "\nwait 1000\nclick 240 70\nrender\nquit\n", "-Dinventorybinds.heads.url=file:" + dir.resolve("none.json"));
        assertTrue(out.contains("Failed to load the Minecraft-Heads list") && out.contains("screen IconPickerScreen"), out);
        // A failed load leaves the head list empty, so no head is drawn in the first cell.
        assertFalse(out.contains("player_head 118"), out);
    }

    @Test
    void bindIconsDrawStacksDownloadedImagesAndAQuestionMark() throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 takes a free port, read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A valid 16 by 16 PNG at /icon.png and HTML everywhere else, so one URL icon decodes
            // and the other cannot.
            byte[] body = exchange.getRequestURI().getPath().equals("/icon.png") ? png.toByteArray() : "<html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            List<String> ids = List.of("stack:{\"id\":\"minecraft:bow\",\"count\":1}", site + "/icon.png", site + "/page", "minecraft:nope");
            for (int i = 0; i < ids.size(); i++) {
                bind("/home", 188, 8 + 20 * i).setItemId(ids.get(i));
            }
            String first = run("open inventory", "render");
            // The stack icon is drawn at once; downloaded textures are not there on the first
            // frame.
            assertTrue(first.contains("item minecraft:bow 341 61") && !first.contains("dynamic"), first);
            String later = run("wait 1000", "render");
            // After a second the PNG is drawn as a dynamic texture for the second bind, at 341,81.
            assertTrue(later.matches("(?s).*texture inventorybinds:dynamic/[0-9a-f-]+ 341 81 16 16 uv 0 0\n.*"), later);
            // The HTML page and the unknown item id each fall back to a question mark, so two are
            // drawn.
            assertEquals(2, later.split("text \"\\?\"").length - 1, later);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void iconIdFormsResolveToTheirStacks() {
        ItemStack modelled = BindRenderer.resolveIcon(new ButtonJson("", "", "compass::5.5"));
        assertEquals(Items.COMPASS, modelled.getItem());
        // compass::5.5 gives a compass whose custom model data holds 5.5 as a float and as a
        // string; compass:: with nothing after sets none.
        assertEquals(new CustomModelData(List.of(5.5f), List.of(), List.of("5.5"), List.of()), modelled.get(DataComponents.CUSTOM_MODEL_DATA));
        assertEquals(null, BindRenderer.resolveIcon(new ButtonJson("", "", "compass::")).get(DataComponents.CUSTOM_MODEL_DATA));

        ItemStack head = BindRenderer.resolveIcon(new ButtonJson("", "", "skull:abc"));
        String textures = head.get(DataComponents.PROFILE).profile().properties().properties().get("textures").iterator().next().value();
        // The hash ends up in the head profile's textures property as Base64 JSON naming the
        // texture URL built from it.
        assertTrue(new String(Base64.getDecoder().decode(textures), StandardCharsets.UTF_8).contains("\"https://textures.minecraft.net/texture/abc\""));

        // Malformed stack JSON, an unknown item and an invalid id each give an empty stack.
        for (String broken : List.of("stack:{broken", "stack:{\"id\":\"minecraft:nope\"}", "minecraft:Not An Id")) {
            assertTrue(BindRenderer.resolveIcon(new ButtonJson("", "", broken)).isEmpty(), broken);
        }
    }
}
