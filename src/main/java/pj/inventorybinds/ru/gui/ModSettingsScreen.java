/*
 * Shows a centred settings panel with five toggles, each bound to one flag of the inventory binds
 * config, and a Done button. Each toggle starts from the current config value, and on change it
 * writes that flag and saves the config at once, so there is no separate apply step. Done, Escape
 * and onClose all return to the parent screen.
 */
package pj.inventorybinds.ru.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;
import pj.inventorybinds.ru.gui.skin.Skin;
import pj.inventorybinds.ru.gui.skin.SkinButton;
import pj.inventorybinds.ru.gui.skin.SkinToggle;

public class ModSettingsScreen extends Screen {

    /**
     * Fixed panel size; init centres it in the window.
     */
    private static final int PANEL_W = 260;
    private static final int PANEL_H = 186;

    private final Screen parent;
    private int panelX;
    private int panelY;

    public ModSettingsScreen(Screen parent) {
        super(Component.translatable("gui.inventorybinds.settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.panelX = (width - PANEL_W) / 2;
        this.panelY = (height - PANEL_H) / 2;

        InventoryBindsConfig cfg = ButtonsConfig.getInventoryBindsConfig();
        int togX = panelX + 12;
        int togY = panelY + 30;
        // Toggle rows are 24 pixels apart starting 30 below the panel top, so the fifth sits at
        // 126, above the Done button at 186 - 28 = 158.
        int step = 24;

        addRenderableWidget(new SkinToggle(togX, togY, cfg.getButtonsVisible(),
                Component.translatable("gui.inventorybinds.visible_buttons"),
                v -> { cfg.setButtonsVisible(v); ButtonsConfig.saveState(); }));
        addRenderableWidget(new SkinToggle(togX, togY + step, cfg.getBindEditorEnabled(),
                Component.translatable("gui.inventorybinds.bind_editor"),
                v -> { cfg.setBindEditorEnabled(v); ButtonsConfig.saveState(); }));
        addRenderableWidget(new SkinToggle(togX, togY + step * 2, cfg.getHideStatusEffects(),
                Component.translatable("gui.inventorybinds.hide_status_effects"),
                v -> { cfg.setHideStatusEffects(v); ButtonsConfig.saveState(); }));
        addRenderableWidget(new SkinToggle(togX, togY + step * 3, cfg.getHideRecipeButton(),
                Component.translatable("gui.inventorybinds.hide_recipe_button"),
                v -> { cfg.setHideRecipeButton(v); ButtonsConfig.saveState(); }));
        addRenderableWidget(new SkinToggle(togX, togY + step * 4, cfg.getHideInCreative(),
                Component.translatable("gui.inventorybinds.hide_in_creative"),
                v -> { cfg.setHideInCreative(v); ButtonsConfig.saveState(); }));

        int btnW = 100;
        // Done is centred horizontally and simply closes the screen, since each toggle has already
        // saved its own change.
        addRenderableWidget(new SkinButton(panelX + (PANEL_W - btnW) / 2, panelY + PANEL_H - 28,
                btnW, 20, Component.translatable("gui.inventorybinds.done"), this::onClose));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Skin.panel(graphics, panelX, panelY, PANEL_W, PANEL_H);
        graphics.centeredText(font, title, panelX + PANEL_W / 2, panelY + 10, Skin.TEXT_TITLE);
        // The panel is drawn before super so the widgets appear on top of it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape goes through onClose so it leaves the same way as Done.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }
}
