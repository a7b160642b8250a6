/*
 * Draws every skinned widget of the mod's GUI by choosing a sprite identifier for the widget kind
 * and state and drawing it with blitSprite through the GUI_TEXTURED pipeline into the given box.
 * All identifiers are built once at class load, and the static draw methods keep no state, so
 * widgets such as SkinButton and SkinToggle pass in position, size and state flags on every frame.
 * The text colour constants serve widgets that draw their own labels.
 */
package pj.inventorybinds.ru.gui.skin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import pj.inventorybinds.ru.InventoryBinds;

/**
 * Скин интерфейса мода: отрисовка спрайтов из {@code widget/*}.
 */
public final class Skin {

    /** Цвет основного текста (#D0D0D0). */
    public static final int TEXT = 0xFFD0D0D0;
    /** Цвет заголовков (#D0D0D0). */
    public static final int TEXT_TITLE = 0xFFD0D0D0;
    /** Цвет приглушённого текста (#A0A0A0). */
    public static final int TEXT_MUTED = 0xFFA0A0A0;

    /**
     * Prefixes the name with "widget/" before passing it to InventoryBinds.id, so "panel_dark" is
     * looked up as "widget/panel_dark".
     */
    private static Identifier sprite(String name) {
        return InventoryBinds.id("widget/" + name);
    }

    /**
     * These identifiers are created once during class initialisation, so the draw methods below
     * only pick between ready values.
     */
    private static final Identifier PANEL = sprite("panel_dark");
    private static final Identifier BUTTON = sprite("button_dark");
    private static final Identifier BUTTON_HOVER = sprite("button_highlighted_dark");
    private static final Identifier BUTTON_DISABLED = sprite("button_disabled_dark");

    /**
     * Category buttons follow the same three states as plain buttons: normal, hovered and
     * disabled.
     */
    private static final Identifier CATEGORY = sprite("button_category");
    private static final Identifier CATEGORY_HOVER = sprite("button_highlighted_category");
    private static final Identifier CATEGORY_DISABLED = sprite("button_disabled_category");

    /**
     * Text fields have two states only; the focused flag picks between them.
     */
    private static final Identifier FIELD = sprite("text_field");
    private static final Identifier FIELD_FOCUS = sprite("text_field_highlighted");

    /**
     * Slot and icon-menu buttons have a normal and a hovered sprite but no disabled one.
     */
    private static final Identifier SLOT = sprite("slot_button");
    private static final Identifier SLOT_HOVER = sprite("slot_button_highlighted");

    private static final Identifier ICON_MENU = sprite("openiconmenu_button");
    private static final Identifier ICON_MENU_HOVER = sprite("openiconmenu_button_highlighted");

    /**
     * The toggle has no hover state; only the on flag chooses the sprite.
     */
    private static final Identifier TOGGLE_ON = sprite("toggle_on");
    private static final Identifier TOGGLE_OFF = sprite("toggle_off");

    // Вертикальный скроллбар.
    private static final Identifier SCROLL_BG = sprite("scroll_bar/background_dark");
    /**
     * The thumb has three states, while the track has a single sprite.
     */
    private static final Identifier SCROLL_THUMB = sprite("scroll_bar/thumb_dark");
    private static final Identifier SCROLL_THUMB_HOVER = sprite("scroll_bar/thumb_hovered_dark");
    private static final Identifier SCROLL_THUMB_PRESSED = sprite("scroll_bar/thumb_pressed_dark");

    /** Ширина скроллбара. */
    public static final int SCROLL_W = 6;

    /**
     * Only static members exist, so no instance is ever created.
     */
    private Skin() {
    }

    /** Фон-панель. */
    public static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL, x, y, w, h);
    }

    /** Обычная кнопка; {@code enabled=false} — приглушённое состояние. */
    public static void button(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean hovered, boolean enabled) {
        // The disabled check comes first, so a hovered but disabled button still shows
        // BUTTON_DISABLED.
        Identifier id = !enabled ? BUTTON_DISABLED : hovered ? BUTTON_HOVER : BUTTON;
        g.blitSprite(RenderPipelines.GUI_TEXTURED, id, x, y, w, h);
    }

    /** Кнопка категории. */
    public static void category(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean hovered, boolean enabled) {
        // Same precedence as button: disabled wins over hovered.
        Identifier id = !enabled ? CATEGORY_DISABLED : hovered ? CATEGORY_HOVER : CATEGORY;
        g.blitSprite(RenderPipelines.GUI_TEXTURED, id, x, y, w, h);
    }

    /** Поле ввода; состояние фокуса меняет спрайт. */
    public static void field(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean focused) {
        g.blitSprite(RenderPipelines.GUI_TEXTURED, focused ? FIELD_FOCUS : FIELD, x, y, w, h);
    }

    /** Слот-кнопка бинда. {@code size} — внешний размер. */
    public static void slot(GuiGraphicsExtractor g, int x, int y, int size, boolean hovered) {
        // A single size is used for both width and height, so the slot is always square.
        g.blitSprite(RenderPipelines.GUI_TEXTURED, hovered ? SLOT_HOVER : SLOT, x, y, size, size);
    }

    /** Кнопка-иконка «открыть список бинд-иконок» (openiconmenu_button). */
    public static void iconMenu(GuiGraphicsExtractor g, int x, int y, int size, boolean hovered) {
        g.blitSprite(RenderPipelines.GUI_TEXTURED, hovered ? ICON_MENU_HOVER : ICON_MENU, x, y, size, size);
    }

    /** Тумблер (toggle_on/off). */
    public static void toggle(GuiGraphicsExtractor g, int x, int y, int size, boolean on) {
        // Square like slot; on=true draws TOGGLE_ON, otherwise TOGGLE_OFF.
        g.blitSprite(RenderPipelines.GUI_TEXTURED, on ? TOGGLE_ON : TOGGLE_OFF, x, y, size, size);
    }

    /** Дорожка скроллбара. */
    public static void scrollTrack(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLL_BG, x, y, w, h);
    }

    /** Ползунок скроллбара. */
    public static void scrollThumb(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean hovered, boolean pressed) {
        // Pressed is checked before hovered: with pressed=true the pressed sprite shows whatever
        // hovered is, and hovered matters only when not pressed.
        Identifier id = pressed ? SCROLL_THUMB_PRESSED : hovered ? SCROLL_THUMB_HOVER : SCROLL_THUMB;
        g.blitSprite(RenderPipelines.GUI_TEXTURED, id, x, y, w, h);
    }
}
