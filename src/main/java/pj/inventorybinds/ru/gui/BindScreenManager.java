/*
 * Adds clickable bind buttons and an editor button to container screens, placing each saved bind
 * on whatever container screen is open. When any container screen finishes init, it hooks an
 * after-draw callback for tooltips and a mouse-click filter. The buttons themselves are drawn by
 * drawBindsAndCheckHoverExternal, which is public for outside callers. Drawing, tooltips and
 * clicks each read the screen's left, top, width and height through the accessor and pass them to
 * bindPos, so a bind is drawn, shows its tooltip and takes clicks at the same spot. Each of these
 * entry points first checks bindsSuppressed, which re-reads the config and the player's game mode
 * on every call.
 */
package pj.inventorybinds.ru.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import pj.inventorybinds.ru.BindExecutor;
import pj.inventorybinds.ru.InventoryBinds;
import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.mixin.AbstractContainerScreenAccessor;

public final class BindScreenManager {
    /**
     * Reference layout that stored bind coordinates are measured against: the image width and
     * height, the x of the leftmost player slot, and the y of the hotbar row.
     */
    private static final int INV_REF_W = 176;
    private static final int INV_REF_H = 166;
    private static final int INV_REF_X = 8;
    private static final int HOTBAR_REF_Y = 142;
    /**
     * Inside the image, binds with y at or below this line follow the player hotbar on other
     * screens; binds above it, down to y 0, appear only on the player inventory.
     */
    private static final int BOTTOM_BAND_Y = 80;
    private static final int CREATIVE_TAB_BAR_HEIGHT = 28;
    private static final int CREATIVE_BOTTOM_EXTRA = 28;
    private static final int RECIPE_BOOK_WIDTH = 147;
    /**
     * How far right of centre the image must sit before the recipe book counts as open.
     */
    private static final int RECIPE_BOOK_OPEN_THRESHOLD = 20;
    /**
     * Used both as padding between tooltip text and frame and as the minimum gap from the screen
     * edges.
     */
    private static final int TOOLTIP_MARGIN = 15;

    private BindScreenManager() {}

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Screens that are not container screens get no hooks at all.
            if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) {
                return;
            }

            hideRecipeButtonIfRequested(screen);

            ScreenEvents.afterExtract(screen).register((s, graphics, mouseX, mouseY, tickDelta) -> drawTooltip(containerScreen, graphics, mouseX, mouseY));

            // The listener returns whether the click may go on to the screen, so the result is
            // negated; a click taken by a bind never reaches the slot under it.
            ScreenMouseEvents.allowMouseClick(screen).register((s, event) -> !handleClick(containerScreen, event.x(), event.y(), event.button()));
        });
    }

    /**
     * Hides and disables every ImageButton child of the player inventory, not just one; it runs
     * after init, when the children exist.
     */
    private static void hideRecipeButtonIfRequested(Screen screen) {
        if (!(screen instanceof InventoryScreen)) {
            return;
        }

        if (!ButtonsConfig.getInventoryBindsConfig().getHideRecipeButton()) {
            return;
        }

        for (GuiEventListener child : screen.children()) {
            if (child instanceof ImageButton button) {
                button.visible = false;
                button.active = false;
            }
        }
    }

    /**
     * A missing player counts as not in creative, so with buttons visible the binds are then
     * shown.
     */
    public static boolean bindsSuppressed() {
        if (!ButtonsConfig.getInventoryBindsConfig().getButtonsVisible()) {
            return true;
        }

        if (ButtonsConfig.getInventoryBindsConfig().getHideInCreative()) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null && mc.player.isCreative()) {
                return true;
            }
        }

        return false;
    }

    // Maps a bind laid out against the player inventory onto the current screen; null means it is not shown here.
    public static int[] bindPos(ButtonJson bind, AbstractContainerScreen<?> screen, int guiLeft, int guiTop, int gw, int gh) {
        // Starts from the renderer's position relative to the image, then applies the
        // screen-specific shifts below.
        int bx = BindRenderer.worldX(bind, guiLeft, gw);
        int by = BindRenderer.worldY(bind, guiTop, gh);

        // Adds the gap between reference and actual image height, e.g. 166 - 222 = -56 for an
        // image 222 tall.
        if (bind.isAnchorBottom()) {
            by += INV_REF_H - gh;
        }

        // Three horizontal bands: left of the image, moved left past an open recipe book; past the
        // right edge, shifted by the width gap (gw 195 gives +19); inside, shifted by how far this
        // screen's player slots sit from x 8.
        if (!bind.isAnchorRight()) {
            if (bind.getX() < 0) {
                if (recipeBookVisible(screen, guiLeft, gw)) {
                    bx -= RECIPE_BOOK_WIDTH;
                }
            } else if (bind.getX() + BindRenderer.BUTTON_SIZE > INV_REF_W) {
                bx += gw - INV_REF_W;
            } else {
                bx += playerInventoryOffsetX(screen) - INV_REF_X;
            }
        }

        boolean insideBody = !bind.isAnchorRight() && bind.getX() >= 0 && bind.getX() + BindRenderer.BUTTON_SIZE <= INV_REF_W;
        if (insideBody && !bind.isAnchorBottom()) {
            boolean playerInventory = screen instanceof InventoryScreen;
            // A hotbar-band bind moves by the hotbar's offset, e.g. a hotbar at y 198 gives 198 -
            // 142 = +56; one above that band is hidden on any screen but the player inventory,
            // while negative y is kept.
            if (bind.getY() >= BOTTOM_BAND_Y) {
                if (!playerInventory) {
                    by += playerHotbarY(screen) - HOTBAR_REF_Y;
                }
            } else if (bind.getY() >= 0) {
                if (!playerInventory) return null;
            }
        }

        // Creative adds a 28-pixel tab bar above and extra height below, so above-image binds move
        // up and hotbar-band binds move down by 28.
        if (insideBody && screen instanceof CreativeModeInventoryScreen && !bind.isAnchorBottom()) {
            if (bind.getY() < 0) {
                by -= CREATIVE_TAB_BAR_HEIGHT;
            } else if (bind.getY() >= BOTTOM_BAND_Y) {
                by += CREATIVE_BOTTOM_EXTRA;
            }
        }

        return new int[]{bx, by};
    }

    /**
     * Returns the smallest x among slots backed by the player's inventory, or 8 when there is no
     * player or no such slot.
     */
    private static int playerInventoryOffsetX(AbstractContainerScreen<?> screen) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return INV_REF_X;
        }
        Inventory inv = mc.player.getInventory();
        int min = Integer.MAX_VALUE;
        for (Slot slot : screen.getMenu().slots) {
            if (slot.container == inv && slot.x < min) {
                min = slot.x;
            }
        }

        return min == Integer.MAX_VALUE ? INV_REF_X : min;
    }

    /**
     * Infers an open recipe book from the image being pushed right of centre, e.g. width 400, gw
     * 176: centred 112, guiLeft 189 gives 77, at least 20, so open.
     */
    private static boolean recipeBookVisible(AbstractContainerScreen<?> screen, int guiLeft, int gw) {
        int centered = (screen.width - gw) / 2;
        return (guiLeft - centered) >= RECIPE_BOOK_OPEN_THRESHOLD;
    }

    /**
     * Returns the largest y among the player's inventory slots, taken as the hotbar row, or 142 if
     * none.
     */
    private static int playerHotbarY(AbstractContainerScreen<?> screen) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return HOTBAR_REF_Y;
        }
        Inventory inv = mc.player.getInventory();
        int max = Integer.MIN_VALUE;
        for (Slot slot : screen.getMenu().slots) {
            if (slot.container == inv && slot.y > max) {
                max = slot.y;
            }
        }

        return max == Integer.MIN_VALUE ? HOTBAR_REF_Y : max;
    }

    /**
     * Draws every bind shown on this screen even after one is hovered, and reports whether the
     * mouse is over any bind or the editor button.
     */
    public static boolean drawBindsAndCheckHoverExternal(AbstractContainerScreen<?> screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (bindsSuppressed()) {
            return false;
        }

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();

        boolean hovered = false;
        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int[] pos = bindPos(bind, screen, guiLeft, guiTop, gw, gh);
            if (pos == null) {
                continue;
            }

            boolean over = BindRenderer.isOver(pos[0], pos[1], mouseX, mouseY);
            BindRenderer.drawBind(graphics, bind, pos[0], pos[1], over);
            if (over) {
                hovered = true;
            }
        }

        if (showsEditorButton(screen)) {
            int sx = settingsX(guiLeft);
            int sy = settingsY(guiTop);
            boolean over = BindRenderer.isOver(sx, sy, BindRenderer.SETTINGS_SIZE, mouseX, mouseY);
            BindRenderer.drawSettingsButton(graphics, sx, sy, over);
            if (over) {
                hovered = true;
            }
        }

        return hovered;
    }

    /**
     * The editor button's tooltip comes first; otherwise only the first bind under the mouse, in
     * config order, gets one.
     */
    private static void drawTooltip(AbstractContainerScreen<?> screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (bindsSuppressed()) {
            return;
        }

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();

        if (showsEditorButton(screen) && BindRenderer.isOver(settingsX(guiLeft), settingsY(guiTop), BindRenderer.SETTINGS_SIZE, mouseX, mouseY)) {
            List<FormattedCharSequence> lines = new ArrayList<>();
            lines.add(Component.translatable("gui.inventorybinds.open_editor").getVisualOrderText());
            drawTooltipBox(screen, graphics, mouseX, mouseY, lines, "cmd");
            return;
        }

        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int[] pos = bindPos(bind, screen, guiLeft, guiTop, gw, gh);
            if (pos == null || !BindRenderer.isOver(pos[0], pos[1], mouseX, mouseY)) {
                continue;
            }

            List<FormattedCharSequence> lines = new ArrayList<>();
            String name = bind.getName();
            if (!name.isEmpty()) {
                lines.add(Component.literal(name).getVisualOrderText());
            }

            for (String line : bind.tooltipLines()) {
                // The section-sign code 7 turns these lines gray, below the default-coloured name.
                lines.add(Component.literal("§7" + line).getVisualOrderText());
            }

            // A bind with no name and no tooltip lines shows nothing, but still ends the search.
            if (!lines.isEmpty()) {
                drawTooltipBox(screen, graphics, mouseX, mouseY, lines, tooltipType(bind));
            }

            return;
        }
    }

    private static void drawTooltipBox(AbstractContainerScreen<?> screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, List<FormattedCharSequence> lines, String type) {
        Font font = Minecraft.getInstance().font;

        int textW = 0;
        for (FormattedCharSequence line : lines) {
            textW = Math.max(textW, font.width(line));
        }

        int lineH = 10;
        // Lines are 10 apart with no gap after the last, so three lines take 28 pixels.
        int textH = lines.size() * lineH - 2;
        int m = TOOLTIP_MARGIN;

        // Opens right of and above the cursor, flips left if it would overflow, then clamps to the
        // margin; e.g. width 320, mouseX 300, textW 50: 312 + 50 + 15 > 320, so tx = 300 - 12 - 50
        // = 238.
        int tx = mouseX + 12;
        int ty = mouseY - 12;
        if (tx + textW + m > screen.width) {
            tx = mouseX - 12 - textW;
        }
        if (tx < m) {
            tx = m;
        }
        if (ty + textH + m > screen.height) {
            ty = screen.height - textH - m;
        }
        if (ty < m) {
            ty = m;
        }

        // Sprite names come from the type, such as tooltip/cmd_background; background goes first
        // so the frame sits over it, both grown by the margin on every side.
        Identifier bg = InventoryBinds.id("tooltip/" + type + "_background");
        Identifier frame = InventoryBinds.id("tooltip/" + type + "_frame");
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, bg, tx - m, ty - m, textW + m * 2, textH + m * 2);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, frame, tx - m, ty - m, textW + m * 2, textH + m * 2);

        int lineY = ty;
        for (FormattedCharSequence line : lines) {
            // -1 is opaque white in ARGB.
            graphics.text(font, line, tx, lineY, -1, false);
            lineY += lineH;
        }
    }

    /**
     * Returns true only when the click was consumed; only the left button (0) is handled.
     */
    private static boolean handleClick(AbstractContainerScreen<?> screen, double mouseX, double mouseY, int button) {
        if (bindsSuppressed()) {
            return false;
        }

        if (button != 0) {
            return false;
        }

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();
        Minecraft client = Minecraft.getInstance();

        // The editor button is checked before binds, so it wins where they overlap.
        if (showsEditorButton(screen) && BindRenderer.isOver(settingsX(guiLeft), settingsY(guiTop), BindRenderer.SETTINGS_SIZE, mouseX, mouseY)) {
            playClick(client);
            ItemStack held = screen.getMenu().getCarried();
            // With a stack on the cursor, a bind built from it is saved at once and opened for
            // editing; otherwise the editor opens with no bind chosen.
            if (!held.isEmpty()) {
                ButtonJson bind = createBindFromStack(held);
                ButtonsConfig.addBind(bind);
                client.setScreenAndShow(new BindEditorScreen(null, bind));
            } else {
                client.setScreenAndShow(new BindEditorScreen(null));
            }

            return true;
        }

        // Only the first bind under the mouse, in config order, runs.
        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int[] pos = bindPos(bind, screen, guiLeft, guiTop, gw, gh);
            if (pos == null) {
                continue;
            }
            if (BindRenderer.isOver(pos[0], pos[1], mouseX, mouseY)) {
                BindExecutor.run(bind);
                return true;
            }
        }

        return false;
    }

    /**
     * The new bind takes the stack's display name, its encoded icon, an empty second field and the
     * COMMAND type, placed at the first free spot.
     */
    private static ButtonJson createBindFromStack(ItemStack held) {
        String iconId = BindRenderer.encodeStack(held);
        String name = held.getHoverName().getString();
        ButtonJson bind = new ButtonJson(name, "", iconId);
        bind.setBindType(ButtonJson.BindType.COMMAND);
        int[] pos = freeIconSlot(bind);
        bind.setX(pos[0]);
        bind.setY(pos[1]);
        return bind;
    }

    /**
     * Walks down a column just right of the image (x 178) from y 6 in 20-pixel steps; after 64
     * overlapping tries it returns y 6 + 64 * 20 = 1286 anyway.
     */
    private static int[] freeIconSlot(ButtonJson placed) {
        int x = INV_REF_W + 2;
        int y = 6;
        int step = 20;

        for (int guard = 0; guard < 64; guard++) {
            if (!BindEditorScreen.overlapsOther(x, y, placed)) {
                return new int[]{x, y};
            }
            y += step;
        }

        return new int[]{x, y};
    }

    /**
     * Gives the sprite prefix that drawTooltipBox builds names from; the editor button uses cmd
     * directly.
     */
    private static String tooltipType(ButtonJson bind) {
        return switch (bind.getBindType()) {
            case CHAT -> "chat";
            case SUGGEST -> "suggest";
            case COMMAND -> "cmd";
        };
    }

    private static void playClick(Minecraft client) {
        client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    private static boolean showsEditorButton(AbstractContainerScreen<?> screen) {
        return screen instanceof InventoryScreen && ButtonsConfig.getInventoryBindsConfig().getBindEditorEnabled();
    }

    /**
     * Fixed offsets from the image corner, shared by drawing, tooltip and click checks so all
     * three agree.
     */
    private static int settingsX(int guiLeft) {
        return guiLeft + 77;
    }

    private static int settingsY(int guiTop) {
        return guiTop + 7;
    }
}
