/*
 * Lets the player choose an icon, either an item from a creative category tab or a textured player
 * head, and passes the chosen id string to a callback before returning to the parent screen. init
 * loads the non-empty creative category tabs and lays out the panel, search box, skull field, tab
 * strip and grid. It then runs search, which refills the results list for the active tab and
 * recomputes the row count. The render, click, drag and wheel handlers all read those layout
 * fields and the shared pixel scroll offset. The heads tab sits after the category tabs; its list
 * is rebuilt once the head catalogue reports loaded, and a typed skull id can be submitted with
 * Enter.
 */
package pj.inventorybinds.ru.gui;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.gui.skin.Skin;

public class IconPickerScreen extends Screen {

    /**
     * One grid cell: the stack that is drawn, the id handed to the callback when the cell is
     * clicked, and the tooltip text.
     */
    private record Entry(ItemStack stack, String configId, String label) {
    }

    /**
     * Fixed heads keyed by label; the values must be in "skull:<hash>" form because search passes
     * them straight to getPlayerHead, and the linked map keeps them in insertion order ahead of
     * the catalogue heads.
     */
    private static final Map<String, String> HEADS = new LinkedHashMap<>();

    /**
     * Twelve columns of 20-pixel cells make the grid 240 pixels wide; ICON is the item size used
     * to centre tab icons inside narrower tab slots.
     */
    private static final int COLS = 12, CELL = 20, ICON = 16;
    private static final int TAB_H = 20;
    /**
     * Fixed heads count towards this cap, and catalogue heads stop being added once the results
     * list reaches 600 entries.
     */
    private static final int MAX_HEAD_RESULTS = 600;

    private final Screen parent;
    private final Consumer<String> onPick;

    private final List<CreativeModeTab> categoryTabs = new ArrayList<>();
    /**
     * Index into categoryTabs, or exactly categoryTabs.size() when the heads tab is selected.
     */
    private int activeTab;
    private EditBox searchField;
    private EditBox skullField;

    private final List<Entry> results = new ArrayList<>();

    private int panelX, panelY, panelW, panelH;
    private int gridX, gridY, gridW, gridH;
    private int tabsX, tabsY, tabPitch;
    /**
     * rows is the ceiling of results / COLS; scroll is the grid offset in pixels, which wheel and
     * thumb handling keep within 0..maxScroll().
     */
    private int rows, scroll;
    private boolean draggingThumb;
    /**
     * Set the first time the heads tab is drawn after the catalogue has loaded, so render reruns
     * search for it only once.
     */
    private boolean headsApplied;

    public IconPickerScreen(Screen parent, Consumer<String> onPick) {
        super(Component.translatable("gui.inventorybinds.icon_picker"));
        this.parent = parent;
        this.onPick = onPick;
    }

    // The heads tab comes right after all creative category tabs
    private boolean headsTab() {
        return activeTab == categoryTabs.size();
    }

    private int tabCount() {
        return categoryTabs.size() + 1;
    }

    @Override
    protected void init() {
        loadCreativeTabs();
        MinecraftHeadsManager.ensureLoaded();
        // activeTab survives a re-init such as a window resize; if the tab list shrank so the
        // index passes the heads slot, it falls back to the first tab.
        if (activeTab > categoryTabs.size()) activeTab = 0;

        gridW = COLS * CELL;
        // Tabs shrink to share the grid width, e.g. 14 category tabs give 15 slots and 240 / 15 =
        // 16, so each tab is 16 pixels instead of 20.
        tabPitch = Math.min(TAB_H, gridW / tabCount());
        // Grid width plus room for the gap and scrollbar, e.g. 240 + 26 = 266, centred
        // horizontally below.
        panelW = gridW + 6 + 4 + 16;
        panelX = (width - panelW) / 2;
        panelY = 20;
        gridX = panelX + 8;
        gridY = panelY + 88;
        // The grid is at most 200 pixels tall and shorter when the window leaves less than that
        // below the tab strip.
        gridH = Math.min(200, height - gridY - 16);
        panelH = gridH + (gridY - panelY) + 8;
        tabsY = panelY + 46;

        tabsX = gridX;

        searchField = new EditBox(font, gridX + 4, panelY + 24, gridW - 4, 16, Component.translatable("gui.inventorybinds.search"));
        searchField.setMaxLength(128);
        searchField.setBordered(false);
        // Every edit reruns search, which also resets the scroll to the top.
        searchField.setResponder(s -> search());
        addRenderableWidget(searchField);
        setFocused(searchField);

        skullField = new EditBox(font, gridX + 4, panelY + 66 + 8, gridW - 4, 16, Component.literal(""));
        skullField.setMaxLength(256);
        skullField.setBordered(false);
        // Prefilled with the prefix that the Enter handler in keyPressed requires before it
        // accepts a value.
        skullField.setValue("skull:");
        skullField.visible = headsTab();
        addRenderableWidget(skullField);

        // Runs after both fields exist so the query is read from the real search box.
        search();
    }

    private void loadCreativeTabs() {
        categoryTabs.clear();
        Minecraft mc = Minecraft.getInstance();
        ClientPacketListener connection = mc.getConnection();
        if (connection != null) {
            try {
                // Rebuilds tab contents for the current connection's features and registries so
                // getDisplayItems is populated; any failure is swallowed, and tabs that still fail
                // or stay empty are skipped below.
                CreativeModeTabs.tryRebuildTabContents(connection.enabledFeatures(), mc.player != null, connection.registryAccess());
            } catch (Throwable ignored) {
            }
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            // Only category tabs are offered as pages, so other tab types never appear in the
            // strip.
            if (tab.getType() != CreativeModeTab.Type.CATEGORY) continue;
            try {
                if (tab.getDisplayItems().isEmpty()) continue;
            } catch (Throwable t) {
                continue;
            }
            categoryTabs.add(tab);
        }
    }

    private void search() {
        results.clear();
        scroll = 0;
        // Lowercased and trimmed query; the null check covers calls made before init has created
        // the search box.
        String q = searchField == null ? "" : searchField.getValue().toLowerCase(Locale.ROOT).trim();

        if (headsTab()) {
            for (Map.Entry<String, String> e : HEADS.entrySet()) {
                // Fixed heads are matched on their label only.
                if (!q.isEmpty() && !e.getKey().toLowerCase(Locale.ROOT).contains(q)) continue;
                results.add(new Entry(getPlayerHead(e.getValue()), e.getValue(), e.getKey()));
            }
            for (MinecraftHeadsManager.Head head : MinecraftHeadsManager.heads()) {
                if (results.size() >= MAX_HEAD_RESULTS) break;
                if (!q.isEmpty() && !head.name().toLowerCase(Locale.ROOT).contains(q)) continue;
                // Catalogue heads are turned into skull ids from their texture hash.
                String id = "skull:" + head.hash();
                results.add(new Entry(getPlayerHead(id), id, head.name()));
            }
        } else if (activeTab < categoryTabs.size()) {
            for (ItemStack stack : categoryTabs.get(activeTab).getDisplayItems()) {
                if (stack.isEmpty()) continue;
                Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                if (!q.isEmpty()) {
                    String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
                    // An item is kept if either its display name or its registry id contains the
                    // query, so typing a namespace prefix matches every item in that namespace.
                    if (!name.contains(q) && !id.toString().contains(q)) continue;
                }
                results.add(new Entry(stack, id.toString(), stack.getHoverName().getString()));
            }
        }

        // Ceiling division, e.g. 25 results give (25 + 11) / 12 = 3 rows.
        rows = (results.size() + COLS - 1) / COLS;
    }

    private void setTab(int tab) {
        activeTab = tab;
        skullField.visible = headsTab();
        search();
    }

    private int maxScroll() {
        // Content height beyond the visible grid, e.g. 30 rows are 600 pixels, and 600 - 200
        // leaves 400 pixels of scroll.
        return Math.max(0, rows * CELL - gridH);
    }

    // Builds a player head whose profile carries the texture given by a "skull:<hash>" id
    private ItemStack getPlayerHead(String skullId) {
        // Everything after the six-character "skull:" prefix is appended as the texture hash, so
        // the caller must pass an id that starts with that prefix.
        String texture = "https://textures.minecraft.net/texture/" + skullId.substring("skull:".length());
        String json = """
                {
                  "textures": {
                    "SKIN": {
                      "url": "%s"
                    }
                  }
                }
                """.formatted(texture);
        // The JSON is base64-encoded and stored as the profile's "textures" property.
        String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));

        ItemStack stack = new ItemStack(Items.PLAYER_HEAD);
        Multimap<String, Property> map = HashMultimap.create();
        map.put("textures", new Property("textures", base64));
        // The UUID is derived from the encoded texture, so the same texture always yields the same
        // UUID; the profile name is blank.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), "", new PropertyMap(map));
        stack.set(DataComponents.PROFILE, ResolvableProfile.createResolved(profile));
        return stack;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (headsTab() && MinecraftHeadsManager.isLoaded() && !headsApplied) {
            headsApplied = true;
            search();
        }
        Skin.panel(graphics, panelX, panelY, panelW, panelH);
        graphics.centeredText(font, title, panelX + panelW / 2, panelY + 8, Skin.TEXT_TITLE);

        drawFieldSkin(graphics, searchField);
        if (headsTab()) {
            graphics.text(font, Component.translatable("gui.inventorybinds.add_skull"),
                    gridX, panelY + 66 - 10, Skin.TEXT_MUTED, false);
            drawFieldSkin(graphics, skullField);
        }

        Component tabTooltip = renderTabs(graphics, mouseX, mouseY);

        // Scissoring clips rows that are partly scrolled above or below the grid.
        graphics.enableScissor(gridX, gridY, gridX + gridW, gridY + gridH);

        Entry tooltip = null;
        // First drawn index comes from whole rows scrolled past, e.g. scroll 45 gives row 2 and
        // index 24; two extra rows cover the partial rows at the top and bottom.
        int startIndex = (scroll / CELL) * COLS;
        int visibleRows = gridH / CELL + 2;
        for (int i = startIndex; i < Math.min(results.size(), startIndex + visibleRows * COLS); i++) {
            int col = i % COLS;
            int row = i / COLS;
            int cx = gridX + 1 + col * CELL;
            int cy = gridY + row * CELL - scroll;

            // Hover also requires the pointer inside the grid, so clipped cells never show a
            // tooltip or highlight.
            boolean over = mouseX >= cx && mouseX < cx + CELL && mouseY >= cy && mouseY < cy + CELL
                    && mouseY >= gridY && mouseY < gridY + gridH;
            Skin.slot(graphics, cx, cy, CELL, over);
            graphics.item(results.get(i).stack(), cx + 2, cy + 2);
            if (over) {
                tooltip = results.get(i);
            }
        }

        graphics.disableScissor();
        renderScrollbar(graphics, mouseX, mouseY);

        // Widgets are drawn after the grid and before the tooltip is queued.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // An item tooltip takes priority over a tab tooltip.
        if (tooltip != null) {
            graphics.setTooltipForNextFrame(font, Component.literal(tooltip.label()), mouseX, mouseY);
        } else if (tabTooltip != null) {
            graphics.setTooltipForNextFrame(font, tabTooltip, mouseX, mouseY);
        }
    }

    private void drawFieldSkin(GuiGraphicsExtractor graphics, EditBox field) {
        int h = field.getHeight();
        // Places the skin box around the unbordered text, e.g. a 16-pixel field gets its box 4
        // pixels above the field's y.
        int boxTop = field.getY() - (h - 8) / 2;
        Skin.field(graphics, field.getX() - 3, boxTop, field.getWidth() + 4, h, false);
    }

    private Component renderTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Component hoverName = null;
        int x = tabsX;
        for (int i = 0; i < tabCount(); i++) {
            boolean active = i == activeTab;
            boolean hover = mouseX >= x && mouseX < x + tabPitch && mouseY >= tabsY && mouseY < tabsY + TAB_H;

            // The last flag marks inactive tabs, and the active tab's icon is drawn 2 pixels
            // lower.
            Skin.category(graphics, x + 1, tabsY, tabPitch, TAB_H + 2, hover, !active);

            if (active) {
                graphics.item(tabIcon(i), x + (tabPitch - ICON) / 2 + 1, tabsY + 2 + 2);
            } else {
                graphics.item(tabIcon(i), x + (tabPitch - ICON) / 2 + 1, tabsY + 2);
            }

            if (hover) {
                hoverName = tabName(i);
            }
            x += tabPitch;
        }
        return hoverName;
    }

    private ItemStack tabIcon(int i) {
        // The index just past the category tabs is the heads tab.
        if (i == categoryTabs.size()) {
            return new ItemStack(Items.PLAYER_HEAD);
        }
        return categoryTabs.get(i).getIconItem();
    }

    private Component tabName(int i) {
        if (i == categoryTabs.size()) {
            return Component.translatable("gui.inventorybinds.heads");
        }
        return categoryTabs.get(i).getDisplayName();
    }

    private void renderScrollbar(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int max = maxScroll();
        int barX = gridX + gridW + 4;
        Skin.scrollTrack(graphics, barX, gridY, Skin.SCROLL_W, gridH);
        // The track is always drawn; the thumb appears only when the content overflows the grid.
        if (max <= 0) return;

        // Thumb height is proportional to the visible fraction, e.g. 200 * 200 / 600 = 66, with a
        // 16-pixel minimum; the long cast keeps the position product from overflowing.
        int thumbH = Math.max(16, gridH * gridH / (rows * CELL));
        int thumbY = gridY + (int) ((long) (gridH - thumbH) * scroll / max);
        boolean hover = mouseX >= barX && mouseX < barX + Skin.SCROLL_W
                && mouseY >= thumbY && mouseY < thumbY + thumbH;
        Skin.scrollThumb(graphics, barX, thumbY, Skin.SCROLL_W, thumbH, hover, draggingThumb);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean fromDoubleClick) {
        double mx = event.x();
        double my = event.y();

        int barX = gridX + gridW + 4;
        // A left click anywhere on the track starts a drag and jumps the thumb to the pointer.
        if (event.button() == 0 && mx >= barX && mx < barX + Skin.SCROLL_W && my >= gridY && my < gridY + gridH && maxScroll() > 0) {
            draggingThumb = true;
            scrollToThumb(my);
            return true;
        }

        if (event.button() == 0 && my >= tabsY && my < tabsY + TAB_H) {
            int tx = tabsX;
            for (int i = 0; i < tabCount(); i++) {
                if (mx >= tx && mx < tx + tabPitch) {
                    setTab(i);
                    return true;
                }
                tx += tabPitch;
            }
        }

        // E.g. a click 45 pixels right and 30 pixels down with scroll 40 gives column 2, row 3 and
        // index 38; empty cells past the last result fall through.
        if (event.button() == 0 && mx >= gridX && mx < gridX + gridW && my >= gridY && my < gridY + gridH) {
            int col = (int) ((mx - gridX) / CELL);
            int row = (int) ((my - gridY + scroll) / CELL);
            int index = row * COLS + col;
            if (col >= 0 && col < COLS && index >= 0 && index < results.size()) {
                pick(results.get(index).configId());
                return true;
            }
        }

        return super.mouseClicked(event, fromDoubleClick);
    }

    private void pick(String configId) {
        onPick.accept(configId);
        // The callback runs before the screen switches back to the parent.
        minecraft.setScreenAndShow(parent);
    }

    private void scrollToThumb(double my) {
        int max = maxScroll();
        if (max <= 0) return;
        int thumbH = Math.max(16, gridH * gridH / (rows * CELL));
        // Centres the thumb on the pointer and clamps the ratio to 0..1, e.g. a pointer 100 pixels
        // down with a 66-pixel thumb gives (100 - 33) / 134 = 0.5, so scroll becomes 200 of 400.
        double ratio = (my - gridY - thumbH / 2.0) / (gridH - thumbH);
        scroll = (int) Math.round(Math.max(0, Math.min(1, ratio)) * max);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (draggingThumb) {
            scrollToThumb(event.y());
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any button release ends a thumb drag.
        draggingThumb = false;
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amountX, double amountY) {
        // Moves one cell per wheel event regardless of its size, and the wheel is always reported
        // as handled.
        int step = amountY > 0 ? -CELL : amountY < 0 ? CELL : 0;
        scroll = Math.max(0, Math.min(maxScroll(), scroll + step));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape returns to the parent without calling the pick callback.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            minecraft.setScreenAndShow(parent);
            return true;
        }
        if (headsTab() && skullField.isFocused() && (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER)) {
            String v = skullField.getValue().trim();
            // Requires the prefix plus at least one character after it; anything else falls
            // through to normal key handling.
            if (v.startsWith("skull:") && v.length() > 6) {
                pick(v);
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }
}
