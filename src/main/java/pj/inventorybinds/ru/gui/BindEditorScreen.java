/*
 * Shows the player's inventory background with every configured bind on top of it, and lets the
 * user select, drag, create and delete binds and switch, create, save or delete profiles. init
 * builds every widget once and hides the edit-panel and prompt widgets until they are needed. The
 * fields selected, editPanelOpen and workingSteps decide what is visible, and the panel is laid
 * out again on every frame so it follows its bind while it is dragged. Mouse and key handlers
 * route input through layers in priority order: the new-profile prompt, the dropdowns, the edit
 * panel, the binds and then the background. Edits write straight into the selected ButtonJson,
 * which is persisted through ButtonsConfig.saveCurrentProfile on Save, when a drag is released and
 * on close.
 */
package pj.inventorybinds.ru.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.gui.skin.Skin;
import pj.inventorybinds.ru.gui.skin.SkinButton;
import pj.inventorybinds.ru.gui.skin.SkinToggle;

public class BindEditorScreen extends Screen {
    /**
     * Drawn as the backdrop; blit copies the 176x166 top-left region of this 256x256 sheet.
     */
    private static final Identifier INVENTORY_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/inventory.png");
    /**
     * Size of the inventory rectangle. Bind coordinates are relative to its corner, and
     * guiLeft/guiTop center it on screen.
     */
    private static final int INV_W = 176;
    private static final int INV_H = 166;
    /**
     * Used only by grid snapping for positions outside the inventory: columns and rows 20 px
     * apart, starting 2 px beyond an edge or at x 8 above and below it.
     */
    private static final int OUTER_PAD = 2;
    private static final int GRID_STEP = 20;
    private static final int TOP_BOTTOM_START_X = 8;

    /**
     * Inventory-relative {x, y} targets for snapPosition. A drop within 6 px of one snaps onto it
     * when grid snap is off; when it is on, any drop fully inside the inventory snaps to the
     * nearest one.
     */
    private static final int[][] FIXED_SLOTS = {
            {25, 8}, {57, 8}, {25, 60}, {57, 60},
            {97, 17}, {115, 17}, {97, 35}, {115, 35},
            {153, 27},
            {98, 61}, {116, 61}, {134, 61}, {152, 61},
    };

    private static final int PANEL_W = 176;
    private static final int PAD = 8;
    /**
     * Sixteen step rows are created once in init; only a window of VISIBLE_STEPS rows, starting at
     * stepScroll, is shown at a time.
     */
    private static final int MAX_STEPS = 16;
    private static final int VISIBLE_STEPS = 4;

    /**
     * Screen shown again by onClose.
     */
    private final Screen parent;
    /**
     * Screen position of the inventory's top-left corner, recomputed in init and on every frame so
     * it stays correct after a resize.
     */
    private int guiLeft;
    private int guiTop;

    // -- Selection and dragging --
    private ButtonJson selected;
    /**
     * True from a left click on a bind until the mouse is released; the offsets keep the grabbed
     * point under the cursor while dragging.
     */
    private boolean dragging;
    private int dragOffsetX;
    private int dragOffsetY;

    // -- Edit panel --
    private boolean editPanelOpen;
    /**
     * Recomputed by layoutEditPanel; panelH grows with the number of visible step rows.
     */
    private int panelX;
    private int panelY;
    private int panelH;
    private EditBox nameField;
    /**
     * Row i of these arrays edits workingSteps entry i, whatever the current scroll.
     */
    private final EditBox[] stepCmd = new EditBox[MAX_STEPS];
    private final EditBox[] stepDelay = new EditBox[MAX_STEPS];
    private final SkinButton[] stepRemove = new SkinButton[MAX_STEPS];
    private SkinButton addStepButton;
    private EditBox iconField;
    private SkinButton typeButton;
    private SkinToggle hideToggle;
    private SkinButton saveButton;
    private SkinButton deleteButton;

    // -- Type dropdown --
    private boolean typeDropdownOpen;

    // -- Multi-step: scroll --
    private int stepScroll;
    /**
     * Screen band of the visible step rows, used to hit-test scrolling and to draw the scrollbar.
     */
    private int stepsAreaY;
    private int stepsAreaH;

    /**
     * Editing buffer of the selected bind's steps; syncToBind mirrors it back into the bind after
     * every change.
     */
    private final List<ButtonJson.CommandStep> workingSteps = new ArrayList<>();

    // -- Panel label positions --
    private int lblNameY;
    /**
     * Absolute label y values, each derived from the matching ...YRel offset plus panelY.
     */
    private int lblCmdY;
    private int lblIconY;

    /**
     * The icon picker button is drawn and hit-tested by hand rather than added as a widget.
     */
    private int iconButtonX;
    private int iconButtonY;
    private static final int ICON_BTN = 20;

    // -- Recipe button and profile bar --
    private static final int RECIPE_BTN_X = 104;
    private static final int RECIPE_BTN_Y = 61;

    private SkinButton newProfileButton;
    private SkinButton saveProfileButton;
    private SkinButton profileSelectorButton;
    private SkinButton deleteProfileButton;
    private SkinButton settingsButton;
    private boolean profileDropdownOpen;

    // -- "New profile" prompt --
    private boolean promptOpen;
    private EditBox promptField;
    private SkinButton promptConfirmButton;

    /**
     * Message drawn near the top until toastUntil, a System.currentTimeMillis value.
     */
    private String toast = "";
    private long toastUntil;

    /**
     * Starts from the saved config; toggled with S and written back through
     * ButtonsConfig.setGridSnap.
     */
    private boolean gridSnap;

    // -- Panel relative coordinates --
    private int lblNameYRel, nameYRel;
    private int lblCmdYRel, stepStartYRel;
    private int typeYRel;
    private int lblIconYRel, iconYRel;
    private int hideYRel, actionsYRel;

    public BindEditorScreen(Screen parent) {
        super(Component.translatable("gui.inventorybinds.editor_title"));
        this.parent = parent;
        this.gridSnap = ButtonsConfig.getInventoryBindsConfig().isGridSnap();
    }

    /**
     * A non-null preselect only marks the panel open; the panel is filled in later by init, once
     * the widgets exist.
     */
    public BindEditorScreen(Screen parent, ButtonJson preselect) {
        this(parent);

        if (preselect != null) {
            this.selected = preselect;
            this.editPanelOpen = true;
        }
    }

    @Override
    protected void init() {
        // Example: a 427 px wide window gives guiLeft = (427 - 176) / 2 = 125.
        this.guiLeft = (this.width - INV_W) / 2;
        this.guiTop = (this.height - INV_H) / 2;

        int barY = 8;
        int barH = 20;
        // Top bar buttons at fixed screen positions: x 8, 74, 146, 302 and 368, each 20 px high.
        this.newProfileButton = this.addRenderableWidget(new SkinButton(8, barY, 60, barH,
                Component.translatable("gui.inventorybinds.profile_new"), this::openPrompt));

        this.saveProfileButton = this.addRenderableWidget(new SkinButton(74, barY, 60, barH,
                Component.translatable("gui.inventorybinds.profile_save"), () -> {
            // Saves the profile without syncToBind, unlike the panel's Save button.
            ButtonsConfig.saveCurrentProfile();
            this.toast(Component.translatable("gui.inventorybinds.saved", ButtonsConfig.getCurrentProfileName()).getString());
        }));

        this.profileSelectorButton = this.addRenderableWidget(new SkinButton(146, barY, 150, barH,
                this.profileLabel(), () -> this.profileDropdownOpen = !this.profileDropdownOpen));

        this.deleteProfileButton = this.addRenderableWidget(new SkinButton(302, barY, 60, barH,
                Component.translatable("gui.inventorybinds.profile_delete"), () -> {
            // Selection and panel state are reset only when deleteProfile reports success; on
            // failure nothing changes and no toast is shown.
            String name = ButtonsConfig.getCurrentProfileName();
            if (ButtonsConfig.deleteProfile(name)) {
                this.toast(Component.translatable("gui.inventorybinds.deleted", name).getString());
                this.selected = null;
                this.closeEditPanel();
                this.profileSelectorButton.setMessage(this.profileLabel());
            }
        }));

        this.settingsButton = this.addRenderableWidget(new SkinButton(368, barY, 80, barH,
                Component.translatable("gui.inventorybinds.settings"),
                () -> this.minecraft.setScreenAndShow(new ModSettingsScreen(this))));

        this.nameField = new EditBox(this.font, 0, 0, 160, 16, Component.literal(""));
        this.nameField.setMaxLength(64);
        this.nameField.setBordered(false);
        // The name is written into the bind as it is typed, with no Save needed; the null check
        // covers text set while nothing is selected.
        this.nameField.setResponder(s -> {

            if (this.selected != null) {
                this.selected.setName(s);
            }
        });
        this.addRenderableWidget(this.nameField);

        for (int i = 0; i < MAX_STEPS; i++) {
            // Copy of the loop index for the lambdas, which cannot capture the changing i.
            int idx = i;
            this.stepCmd[i] = new EditBox(this.font, 0, 0, 100, 16, Component.literal(""));
            this.stepCmd[i].setMaxLength(256);
            this.stepCmd[i].setBordered(false);
            this.stepCmd[i].setResponder(s -> {
                // A row can hold text for a step that no longer exists, so writes are ignored past
                // the end of the working list.
                if (idx < this.workingSteps.size()) {

                    this.workingSteps.get(idx).setCommand(s);
                    this.syncToBind();
                }
            });
            this.addRenderableWidget(this.stepCmd[i]);

            this.stepDelay[i] = new EditBox(this.font, 0, 0, 32, 16, Component.literal(""));
            // Six characters allow at most 999999, so parseInt never overflows here.
            this.stepDelay[i].setMaxLength(6);
            this.stepDelay[i].setBordered(false);
            this.stepDelay[i].setResponder(s -> {
                if (idx < this.workingSteps.size()) {

                    this.workingSteps.get(idx).setDelay(parseInt(s));
                    this.syncToBind();
                }
            });
            this.addRenderableWidget(this.stepDelay[i]);

            this.stepRemove[i] = this.addRenderableWidget(new SkinButton(0, 0, 14, 18,
                    Component.literal("\uD83D\uDDD1"), () -> this.removeStep(idx)));
        }

        // Adds a step row; refreshSteps hides it once MAX_STEPS steps exist.
        this.addStepButton = this.addRenderableWidget(new SkinButton(0, 0, 14, 15,
                Component.literal("+"), this::addStep));

        this.iconField = new EditBox(this.font, 0, 0, 136, 16, Component.literal(""));
        this.iconField.setMaxLength(Short.MAX_VALUE);
        this.iconField.setBordered(false);
        this.iconField.setResponder(s -> {
            if (this.selected != null) {

                // Whitespace is trimmed before the id is stored, but the field text is left as
                // typed.
                this.selected.setItemId(s.trim());
            }
        });
        this.addRenderableWidget(this.iconField);

        this.typeButton = this.addRenderableWidget(new SkinButton(0, 0, 160, 18,
                Component.literal(""), () -> {
            // The dropdown itself is drawn in extractRenderState and its clicks are handled in
            // mouseClicked.
            if (this.selected == null) {
                return;
            }

            this.typeDropdownOpen = !this.typeDropdownOpen;
        }));

        this.hideToggle = this.addRenderableWidget(new SkinToggle(0, 0, false,
                Component.translatable("gui.inventorybinds.hide_command"),
                v -> {
                    if (this.selected != null) {
                        this.selected.setHide(v);
                    }
                }));

        this.saveButton = this.addRenderableWidget(new SkinButton(0, 0, 78, 18,
                Component.translatable("gui.inventorybinds.save"), () -> {

            // Pushes the step buffer into the bind first, so the saved profile holds the latest
            // command steps.
            this.syncToBind();
            ButtonsConfig.saveCurrentProfile();
            this.toast(Component.translatable("gui.inventorybinds.saved", ButtonsConfig.getCurrentProfileName()).getString());
        }));

        this.deleteButton = this.addRenderableWidget(new SkinButton(0, 0, 78, 18,
                Component.translatable("gui.inventorybinds.delete"), this::deleteSelected));

        this.promptField = new EditBox(this.font, 0, 0, 140, 20, Component.literal(""));
        this.promptField.setMaxLength(32);
        this.promptField.setBordered(false);
        this.addRenderableWidget(this.promptField);
        this.promptConfirmButton = this.addRenderableWidget(new SkinButton(0, 0, 80, 20,
                Component.translatable("gui.inventorybinds.confirm"), this::confirmPrompt));
        // Hidden until openPrompt; the panel widgets are hidden or shown in the branch below.
        this.setPromptWidgetsVisible(false);

        // Reopening reloads the step buffer from the bind. This covers both the preselect
        // constructor and any later call of init on an already open screen.
        if (this.selected != null && this.editPanelOpen) {
            this.openEditPanel();
        } else {
            this.setPanelWidgetsVisible(false);
        }
    }

    /**
     * Returns a non-negative delay: " 250 " gives 250, "-5" gives 0, and empty or non-numeric text
     * gives 0.
     */
    private static int parseInt(String s) {
        try {

            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (Exception e) {

            return 0;
        }
    }

    // -- Steps: add / remove --

    /**
     * Appends an empty step and scrolls to the end of the list.
     */
    private void addStep() {
        // Nothing happens when no bind is selected or the buffer already holds MAX_STEPS steps.
        if (this.selected == null || this.workingSteps.size() >= MAX_STEPS) {
            return;
        }

        // New steps start with an empty command and a delay of 500.
        this.workingSteps.add(new ButtonJson.CommandStep("", 500));

        // Scrolls so the new step is the last visible row: with 6 steps, stepScroll = 6 - 4 = 2,
        // showing steps 2 to 5.
        this.stepScroll = Math.max(0, this.workingSteps.size() - VISIBLE_STEPS);
        this.refreshSteps();
        this.syncToBind();
    }

    /**
     * Removes a step; the last remaining step is always kept.
     */
    private void removeStep(int i) {
        // Out-of-range indexes are ignored, and so are removals that would leave the buffer empty.
        if (i < 0 || i >= this.workingSteps.size() || this.workingSteps.size() <= 1) {
            return;
        }

        this.workingSteps.remove(i);
        this.refreshSteps();
        this.syncToBind();
    }

    /**
     * Writes working steps back to the bind: a single step goes to
     * {@code bind.command}, several steps go to {@code bind.commands}.
     */
    private void syncToBind() {
        if (this.selected == null) {
            return;
        }

        // Clearing first means a bind that drops back to one step no longer keeps its old step
        // list.
        this.selected.getCommands().clear();

        // A single step keeps only its command text, so any delay it has is lost; an empty buffer
        // stores an empty command.
        if (this.workingSteps.size() <= 1) {

            this.selected.setCommand(this.workingSteps.isEmpty() ? "" : this.workingSteps.get(0).getCommand());
        } else {

            // Multi-step binds receive copy() of each working step, in order, including the first
            // step's delay.
            for (ButtonJson.CommandStep s : this.workingSteps) {
                this.selected.getCommands().add(s.copy());
            }
        }
    }

    /**
     * Loads steps from the bind into the working list.
     */
    private void loadSteps() {
        this.workingSteps.clear();
        if (this.selected == null) {
            return;
        }

        // Multi-step binds load copy() of each stored step; other binds load one step built from
        // getCommand with delay 0.
        if (this.selected.isMulti()) {
            for (ButtonJson.CommandStep s : this.selected.getCommands()) {
                this.workingSteps.add(s.copy());
            }
        } else {

            this.workingSteps.add(new ButtonJson.CommandStep(this.selected.getCommand(), 0));
        }
    }

    /**
     * Updates the visibility and values of step rows.
     * Delay and remove controls only appear when there are several steps.
     */
    private void refreshSteps() {
        // The bounded count n drives both the scroll clamp and row visibility.
        int n = Math.min(this.workingSteps.size(), MAX_STEPS);
        boolean multi = n > 1;
        this.clampStepScroll(n);

        for (int i = 0; i < MAX_STEPS; i++) {
            boolean inWindow = i >= this.stepScroll && i < this.stepScroll + VISIBLE_STEPS;
            // A row is shown only if the panel is open, the step exists and the row falls inside
            // the scroll window.
            boolean vis = this.editPanelOpen && i < n && inWindow;
            this.stepCmd[i].visible = vis;
            // The first step has no delay field; delay fields and remove buttons appear only when
            // there are at least two steps.
            this.stepDelay[i].visible = vis && multi && i > 0;
            this.stepRemove[i].visible = vis && multi;
            if (vis) {
                // Command text is replaced only when it differs from the step, while the delay
                // text is always rewritten from the stored number.
                if (!this.stepCmd[i].getValue().equals(this.workingSteps.get(i).getCommand())) {
                    this.stepCmd[i].setValue(this.workingSteps.get(i).getCommand());
                }

                this.stepDelay[i].setValue(String.valueOf(this.workingSteps.get(i).getDelay()));
            }
        }

        // Moves the visible rows into place after any change in count or scroll.
        this.addStepButton.visible = this.editPanelOpen && n < MAX_STEPS;
        this.layoutEditPanel();
    }

    // -- Labels --

    private Component profileLabel() {
        return Component.translatable("gui.inventorybinds.profile", ButtonsConfig.getCurrentProfileName());
    }

    private Component typeLabel() {
        if (this.selected == null) {
            return Component.literal("");
        }

        // The switch covers all three bind types, and the label reads as the "bind_type" text, a
        // space, then the type's own text.
        String key = switch (this.selected.getBindType()) {

            case COMMAND -> "gui.inventorybinds.bind_type_value.command";

            case SUGGEST -> "gui.inventorybinds.bind_type_value.suggest";

            case CHAT -> "gui.inventorybinds.bind_type_value.chat";
        };

        return Component.translatable("gui.inventorybinds.bind_type").append(" ").append(Component.translatable(key));
    }

    // -- Edit panel layout --

    private void clampStepScroll(int n) {
        // Keeps stepScroll in 0..max(0, n - 4); for example, n = 6 allows at most 2.
        int maxScroll = Math.max(0, n - VISIBLE_STEPS);
        if (this.stepScroll > maxScroll) {
            this.stepScroll = maxScroll;
        }

        if (this.stepScroll < 0) {
            this.stepScroll = 0;
        }
    }

    /**
     * Row height shared by the type dropdown's drawing and its click test.
     */
    private static final int TYPE_ROW_H = 14;

    private void layoutEditPanel() {
        if (this.selected == null) {
            return;
        }

        // Counts at least one step, so an empty buffer still reserves one row.
        int n = Math.min(Math.max(1, this.workingSteps.size()), MAX_STEPS);
        boolean multi = n > 1;
        int visibleCount = Math.min(n, VISIBLE_STEPS);

        this.clampStepScroll(n);

        // Stacks the panel top to bottom. With one step: name label 6, name 20, command label 40,
        // steps 54, type 74, icon label 96, icon 110, hide 130, actions 152, panelH 178. With four
        // or more steps everything below the steps moves down 60 and panelH becomes 238.
        int cy = PAD - 2;

        this.lblNameYRel = cy;
        cy += 14;
        this.nameYRel = cy;
        cy += 20;
        this.lblCmdYRel = cy;
        cy += 14;
        this.stepStartYRel = cy;
        cy += visibleCount * 20;
        this.typeYRel = cy;
        cy += 22;
        this.lblIconYRel = cy;
        cy += 14;
        this.iconYRel = cy;
        cy += 20;
        this.hideYRel = cy;
        cy += 22;
        this.actionsYRel = cy;
        cy += 22;
        this.panelH = cy + 4;

        int bx = BindRenderer.worldX(this.selected, this.guiLeft, INV_W);
        int by = BindRenderer.worldY(this.selected, this.guiTop, INV_H);

        // The panel opens 6 px to the right of the bind, with its top 6 px above the bind's top.
        this.panelX = bx + BindRenderer.BUTTON_SIZE + 6;
        this.panelY = by - 6;

        // If it would run off the right edge it flips to the bind's left side; the 4 px margin
        // clamps are applied after the flip and win if both sides lack room.
        if (this.panelX + PANEL_W > this.width) {
            this.panelX = bx - PANEL_W - 6;
        }

        if (this.panelX < 4) {
            this.panelX = 4;
        }

        if (this.panelY + this.panelH > this.height) {
            this.panelY = this.height - this.panelH - 4;
        }

        if (this.panelY < 4) {
            this.panelY = 4;
        }

        // fieldW is 176 - 16 = 160. Fields are inset by 3 px to match the frame that drawFieldSkin
        // draws from x - 3.
        int cx = this.panelX + PAD;

        int fieldW = PANEL_W - PAD * 2;
        this.lblNameY = this.panelY + this.lblNameYRel;
        this.nameField.setPosition(cx + 3, this.panelY + this.nameYRel);
        this.nameField.setWidth(fieldW - 4);

        this.lblCmdY = this.panelY + this.lblCmdYRel;
        this.addStepButton.setPosition(this.panelX + PANEL_W - PAD - 16 + 2, this.lblCmdY - 5);

        int rowY = this.panelY + this.stepStartYRel;
        this.stepsAreaY = rowY;
        this.stepsAreaH = visibleCount * 20;

        // In multi-step mode each command field leaves room for a 34 px delay field and a 14 px
        // remove button: 160 - 34 - 16 - 3 = 107.
        int cmdW = multi ? fieldW - 34 - 16 - 3 : fieldW;

        for (int i = 0; i < MAX_STEPS; i++) {
            // Only rows inside the scroll window are moved; the rest keep old positions but are
            // hidden by refreshSteps.
            if (i < this.stepScroll || i >= this.stepScroll + VISIBLE_STEPS || i >= n) {
                continue;
            }

            // The first visible row sits at stepStartYRel whatever stepScroll is; row i is (i -
            // stepScroll) rows below it.
            int y = rowY + (i - this.stepScroll) * 20;
            this.stepCmd[i].setPosition(cx + 3, y);
            this.stepCmd[i].setWidth(cmdW - 4);
            if (multi) {
                this.stepDelay[i].setPosition(cx + cmdW + 5, y);
                this.stepDelay[i].setWidth(32);
                this.stepRemove[i].setPosition(cx + fieldW - 14, y - 4);
            }
        }

        this.typeButton.setPosition(cx, this.panelY + this.typeYRel);
        this.typeButton.setWidth(fieldW);

        this.lblIconY = this.panelY + this.lblIconYRel;
        this.iconField.setPosition(cx + 3, this.panelY + this.iconYRel);

        this.iconField.setWidth(fieldW - ICON_BTN - 4 - 3);
        this.iconButtonX = cx + fieldW - ICON_BTN;
        // The icon button lines up with the icon field's row and is raised 6 px to center its 20
        // px square on the field.
        this.iconButtonY = this.panelY + this.iconYRel - 1 - 5;
        this.hideToggle.setPosition(cx, this.panelY + this.hideYRel);

        // Save and Delete split the width: (160 - 4) / 2 = 78 each, with a 4 px gap.
        int half = (fieldW - 4) / 2;
        this.saveButton.setPosition(cx, this.panelY + this.actionsYRel);
        this.saveButton.setWidth(half);
        this.deleteButton.setPosition(cx + half + 4, this.panelY + this.actionsYRel);
        this.deleteButton.setWidth(half);
    }

    private void setPanelWidgetsVisible(boolean visible) {
        this.nameField.visible = visible;
        this.iconField.visible = visible;
        this.typeButton.visible = visible;
        this.hideToggle.visible = visible;
        this.saveButton.visible = visible;
        this.deleteButton.visible = visible;
        // Hiding the panel also closes the type dropdown, so it cannot stay open over a hidden
        // button.
        if (!visible) {
            this.typeDropdownOpen = false;
        }

        // Showing goes through refreshSteps so that only the valid step rows appear, rather than
        // all sixteen.
        if (visible) {
            this.refreshSteps();
        } else {
            for (int i = 0; i < MAX_STEPS; i++) {
                this.stepCmd[i].visible = false;
                this.stepDelay[i].visible = false;
                this.stepRemove[i].visible = false;
            }

            this.addStepButton.visible = false;
        }
    }

    private void setPromptWidgetsVisible(boolean visible) {
        this.promptField.visible = visible;
        this.promptConfirmButton.visible = visible;
    }

    private void openEditPanel() {
        if (this.selected == null) {
            return;
        }

        this.editPanelOpen = true;
        this.typeDropdownOpen = false;
        // Each opening starts scrolled to the first step, with the dropdown closed.
        this.stepScroll = 0;

        // The buffer must be loaded before the widgets are shown, because refreshSteps fills the
        // rows from it.
        this.loadSteps();
        this.nameField.setValue(this.selected.getName());
        this.iconField.setValue(this.selected.getItemId());
        this.typeButton.setMessage(this.typeLabel());
        this.hideToggle.setValue(this.selected.getHide());
        this.setPanelWidgetsVisible(true);
    }

    private void closeEditPanel() {
        this.editPanelOpen = false;
        this.setPanelWidgetsVisible(false);
    }

    private void deleteSelected() {
        if (this.selected == null) {
            return;
        }

        // The bind is found by its position in the current list; if it is no longer there, only
        // the selection and the panel are cleared.
        int index = ButtonsConfig.getButtons().indexOf(this.selected);
        if (index >= 0) {
            ButtonsConfig.removeBindAt(index);
        }

        this.selected = null;
        this.dragging = false;
        this.closeEditPanel();
    }

    // -- Rendering --

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Recomputed on every frame to follow window resizes.
        this.guiLeft = (this.width - INV_W) / 2;
        this.guiTop = (this.height - INV_H) / 2;

        g.blit(RenderPipelines.GUI_TEXTURED, INVENTORY_TEXTURE, this.guiLeft, this.guiTop, 0, 0, INV_W, INV_H, 256, 256);

        // Recipe book button — drawn before bind icons so any binds placed over it are on top.
        if (!ButtonsConfig.getInventoryBindsConfig().getHideRecipeButton()) {
            int rbX = this.guiLeft + RECIPE_BTN_X;
            int rbY = this.guiTop + RECIPE_BTN_Y;
            g.fill(rbX, rbY, rbX + 20, rbY + 18, 0x804A90D9);
            g.outline(rbX, rbY, 20, 18, 0xFFFFFFFF);
            g.item(new ItemStack(Items.KNOWLEDGE_BOOK), rbX + 2, rbY + 1);
        }

        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int bx = BindRenderer.worldX(bind, this.guiLeft, INV_W);
            int by = BindRenderer.worldY(bind, this.guiTop, INV_H);
            boolean over = BindRenderer.isOver(bx, by, mouseX, mouseY);
            // The selected bind gets a green fill, a white outline and its icon instead of the
            // normal drawBind look and hover state.
            if (bind == this.selected) {
                g.fill(bx, by, bx + BindRenderer.BUTTON_SIZE, by + BindRenderer.BUTTON_SIZE, 0x8033AA33);
                g.outline(bx, by, BindRenderer.BUTTON_SIZE, BindRenderer.BUTTON_SIZE, 0xFFFFFFFF);
                BindRenderer.drawIcon(g, bind, bx + BindRenderer.ICON_INSET, by + BindRenderer.ICON_INSET);
            } else {
                BindRenderer.drawBind(g, bind, bx, by, over);
            }
        }

        if (this.editPanelOpen && this.selected != null) {
            // Laid out again on every frame so the panel follows its bind while the bind is
            // dragged.
            this.layoutEditPanel();

            Skin.panel(g, this.panelX, this.panelY, PANEL_W, this.panelH);
            g.text(this.font, Component.translatable("gui.inventorybinds.field_name"),
                    this.panelX + PAD, this.lblNameY, Skin.TEXT_MUTED, false);
            g.text(this.font, Component.translatable("gui.inventorybinds.field_command"),
                    this.panelX + PAD, this.lblCmdY, Skin.TEXT_MUTED, false);
            g.text(this.font, Component.translatable("gui.inventorybinds.field_icon"),
                    this.panelX + PAD, this.lblIconY, Skin.TEXT_MUTED, false);

            drawFieldSkin(g, this.nameField);
            drawFieldSkin(g, this.iconField);

            // All sixteen rows are passed; drawFieldSkin skips the hidden ones.
            for (int i = 0; i < MAX_STEPS; i++) {
                drawFieldSkin(g, this.stepCmd[i]);
                drawFieldSkin(g, this.stepDelay[i]);
            }

            boolean iconHover = mouseX >= this.iconButtonX && mouseX < this.iconButtonX + ICON_BTN
                    && mouseY >= this.iconButtonY && mouseY < this.iconButtonY + ICON_BTN;
            Skin.iconMenu(g, this.iconButtonX, this.iconButtonY, ICON_BTN, iconHover);
            BindRenderer.drawIcon(g, this.selected, this.iconButtonX + 2, this.iconButtonY + 2);

            int nSteps = Math.min(this.workingSteps.size(), MAX_STEPS);
            // The scrollbar appears only when steps overflow the window. Example: 8 steps with an
            // 80 px area gives thumbH = max(12, 80 * 4 / 8) = 40, and with stepScroll 2 of
            // maxScroll 4 the thumb sits 40 * 2 / 4 = 20 px down.
            if (nSteps > VISIBLE_STEPS && this.stepsAreaH > 0) {
                int barX = this.panelX + PANEL_W - PAD + 3;
                Skin.scrollTrack(g, barX, this.stepsAreaY, 3, this.stepsAreaH);
                int maxScroll = nSteps - VISIBLE_STEPS;
                int thumbH = Math.max(12, this.stepsAreaH * VISIBLE_STEPS / nSteps);
                int thumbY = this.stepsAreaY + (this.stepsAreaH - thumbH) * this.stepScroll / maxScroll;
                Skin.scrollThumb(g, barX, thumbY, 3, thumbH, false, false);
            }
        }

        // The prompt's dimming and box are drawn before super, so the prompt widgets render on top
        // of them.
        if (this.promptOpen) {
            g.fillGradient(0, 0, this.width, this.height, 0xAA000000, 0xAA000000);
            int pw = 220;
            int ph = 100;
            int px = (this.width - pw) / 2;
            int py = (this.height - ph) / 2;
            Skin.panel(g, px, py, pw, ph);
            g.centeredText(this.font, Component.translatable("gui.inventorybinds.profile_new_prompt"),
                    px + pw / 2, py + 10, Skin.TEXT_TITLE);
            drawFieldSkin(g, this.promptField);
        }

        // Widgets render here, so the dropdowns that follow overlay them.
        super.extractRenderState(g, mouseX, mouseY, delta);

        if (this.profileDropdownOpen) {
            this.renderProfileDropdown(g, mouseX, mouseY);
        }

        if (this.typeDropdownOpen && this.editPanelOpen && this.selected != null) {
            this.renderTypeDropdown(g, mouseX, mouseY);
        }

        // Usage hints appear only while nothing is selected and no prompt is open.
        if (this.selected == null && !this.promptOpen) {
            g.centeredText(this.font, Component.translatable("gui.inventorybinds.hint_click"), this.width / 2, this.height - 42, 0xFFFFFFFF);
            g.centeredText(this.font, Component.translatable("gui.inventorybinds.hint_rmb"), this.width / 2, this.height - 30, 0xFFAAAAAA);
            g.centeredText(this.font, Component.translatable("gui.inventorybinds.hint_backspace"), this.width / 2, this.height - 18, 0xFFAAAAAA);
        }

        // The snap state is always shown in the bottom-left corner: green when on, grey when off.
        Component snap = Component.translatable("gui.inventorybinds.snap", this.gridSnap ? Component.translatable("gui.inventorybinds.on") : Component.translatable("gui.inventorybinds.off"));
        g.text(this.font, snap, 5, this.height - 12, this.gridSnap ? 0xFF55FF55 : 0xFFAAAAAA, true);

        if (System.currentTimeMillis() < this.toastUntil) {
            g.centeredText(this.font, this.toast, this.width / 2, 34, 0xFFAAFFAA);
        }
    }

    /**
     * Draws the skinned background behind a borderless input field.
     */
    private void drawFieldSkin(GuiGraphicsExtractor g, EditBox field) {
        if (!field.visible) {
            return;
        }

        int h = field.getHeight();
        // Centers the frame on the field's text: a 16 px field gets a frame starting 4 px above
        // it, a 20 px field one starting 6 px above.
        int boxTop = field.getY() - (h - 8) / 2;
        Skin.field(g, field.getX() - 3, boxTop, field.getWidth() + 4, h, false);
    }

    /**
     * Display label of a single bind type value (used in the dropdown).
     */
    private Component typeValueLabel(ButtonJson.BindType t) {
        // Same keys as typeLabel, but without the "bind_type" prefix.
        String key = switch (t) {

            case COMMAND -> "gui.inventorybinds.bind_type_value.command";

            case SUGGEST -> "gui.inventorybinds.bind_type_value.suggest";

            case CHAT -> "gui.inventorybinds.bind_type_value.chat";
        };

        return Component.translatable(key);
    }

    private void renderTypeDropdown(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int x = this.typeButton.getX();
        int y = this.typeButton.getY() + this.typeButton.getHeight();
        int w = this.typeButton.getWidth();
        ButtonJson.BindType[] values = ButtonJson.BindType.values();
        // Hangs under the type button at its width, with one 14 px row per bind type and 2 px
        // padding above and below.
        int h = values.length * TYPE_ROW_H + 4;
        Skin.panel(g, x, y, w, h);
        for (int i = 0; i < values.length; i++) {
            int rowY = y + 2 + i * TYPE_ROW_H;
            if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + TYPE_ROW_H) {
                g.fill(x + 1, rowY, x + w - 1, rowY + TYPE_ROW_H, 0x60FFFFFF);
            }

            // Marks the bind's current type in green.
            boolean current = this.selected != null && this.selected.getBindType() == values[i];
            g.text(this.font, this.typeValueLabel(values[i]), x + 6, rowY + 3, current ? 0xFF55FF55 : Skin.TEXT, false);
        }
    }

    private void renderProfileDropdown(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int x = this.profileSelectorButton.getX();
        // Opens 2 px below the 20 px high selector, at the selector's 150 px width; the geometry
        // must match the click test in mouseClicked.
        int y = this.profileSelectorButton.getY() + 22;
        int w = 150;
        List<String> profiles = ButtonsConfig.listProfiles();
        int rowH = 14;
        // Keeps at least one row of height when there are no profiles.
        int h = Math.max(rowH, profiles.size() * rowH) + 4;
        Skin.panel(g, x, y, w, h);
        for (int i = 0; i < profiles.size(); i++) {
            String profile = profiles.get(i);
            int rowY = y + 2 + i * rowH;
            if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + rowH) {
                g.fill(x + 1, rowY, x + w - 1, rowY + rowH, 0x60FFFFFF);
            }

            int color = profile.equals(ButtonsConfig.getCurrentProfileName()) ? 0xFF55FF55 : Skin.TEXT;
            g.text(this.font, profile, x + 6, rowY + 3, color, false);
        }
    }

    /**
     * Closes the profile dropdown so the two cannot overlap.
     */
    private void openPrompt() {
        this.promptOpen = true;
        this.profileDropdownOpen = false;
        int pw = 220;
        int ph = 100;
        int px = (this.width - pw) / 2;
        int py = (this.height - ph) / 2;

        // Positions use the same 220x100 centered box as the render and click code.
        this.promptField.setPosition(px + 40, py + 34);

        this.promptConfirmButton.setPosition(px + (pw - 80) / 2, py + 64);
        this.promptField.setValue("");
        this.setPromptWidgetsVisible(true);
        // Focuses the field so the user can type at once; Enter confirms it through keyPressed.
        this.setFocused(this.promptField);
    }

    private void confirmPrompt() {
        String name = this.promptField.getValue();
        // The new profile name is not trimmed here. Selection and panel are reset only on success,
        // but the prompt closes in both cases.
        if (ButtonsConfig.createProfile(name)) {
            this.toast(Component.translatable("gui.inventorybinds.created", ButtonsConfig.getCurrentProfileName()).getString());
            this.selected = null;
            this.closeEditPanel();
            this.profileSelectorButton.setMessage(this.profileLabel());
        } else {
            this.toast(Component.translatable("gui.inventorybinds.invalid_name").getString());
        }

        this.promptOpen = false;
        this.setPromptWidgetsVisible(false);
    }

    // -- Input --

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        // While the prompt is open: non-left clicks and clicks inside the box go to the widgets,
        // and a left click outside only closes the prompt.
        if (this.promptOpen) {
            int pw = 220;
            int ph = 100;
            int px = (this.width - pw) / 2;
            int py = (this.height - ph) / 2;
            if (button != 0 || mouseX >= px && mouseX < px + pw && mouseY >= py && mouseY < py + ph) {
                return super.mouseClicked(event, doubled);
            }

            this.promptOpen = false;
            this.setPromptWidgetsVisible(false);
            return true;
        }

        if (this.profileDropdownOpen && button == 0) {
            int x = this.profileSelectorButton.getX();
            int y = this.profileSelectorButton.getY() + 22;
            int w = 150;
            List<String> profiles = ButtonsConfig.listProfiles();
            int rowH = 14;
            // A hit on a profile row switches to that profile and drops the selection, because the
            // old bind object may not belong to the new profile.
            for (int i = 0; i < profiles.size(); i++) {
                int rowY = y + 2 + i * rowH;
                if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + rowH) {
                    ButtonsConfig.switchToProfile(profiles.get(i));
                    this.profileDropdownOpen = false;
                    this.selected = null;
                    this.closeEditPanel();
                    this.profileSelectorButton.setMessage(this.profileLabel());
                    return true;
                }
            }

            // A miss closes the dropdown unless the click was on the selector button, whose own
            // action toggles it; the click then carries on to the later checks.
            if (!(mouseX >= x && mouseX < x + this.profileSelectorButton.getWidth() && mouseY >= this.profileSelectorButton.getY() && mouseY < this.profileSelectorButton.getY() + 20)) {
                this.profileDropdownOpen = false;
            }
        }

        // While the type dropdown is open, every left click is consumed: a row sets the type and
        // any other spot just closes the dropdown.
        if (this.typeDropdownOpen && button == 0) {
            int x = this.typeButton.getX();
            int y = this.typeButton.getY() + this.typeButton.getHeight();
            int w = this.typeButton.getWidth();
            ButtonJson.BindType[] values = ButtonJson.BindType.values();
            for (int i = 0; i < values.length; i++) {
                int rowY = y + 2 + i * TYPE_ROW_H;
                if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + TYPE_ROW_H) {
                    if (this.selected != null) {
                        this.selected.setBindType(values[i]);
                        this.typeButton.setMessage(this.typeLabel());
                    }

                    this.typeDropdownOpen = false;
                    return true;
                }
            }

            this.typeDropdownOpen = false;
            return true;
        }

        // The icon button is hit-tested here because it is not a widget.
        if (this.editPanelOpen && button == 0 && this.selected != null
                && mouseX >= this.iconButtonX && mouseX < this.iconButtonX + ICON_BTN
                && mouseY >= this.iconButtonY && mouseY < this.iconButtonY + ICON_BTN) {
            // The picker callback writes to the bind that was selected when the picker opened,
            // even if the selection changes later.
            ButtonJson editing = this.selected;
            this.minecraft.setScreenAndShow(new IconPickerScreen(this, id -> {
                editing.setItemId(id);
                this.iconField.setValue(id);
            }));
            return true;
        }

        // Clicks inside the panel go only to widgets, so clicking a blank area of the panel does
        // not deselect.
        if (this.editPanelOpen && button == 0 && mouseX >= this.panelX && mouseX < this.panelX + PANEL_W && mouseY >= this.panelY && mouseY < this.panelY + this.panelH) {
            return super.mouseClicked(event, doubled);
        }

        if (button == 0) {
            List<ButtonJson> binds = ButtonsConfig.getButtons();
            // Walks the binds from last to first, so where binds overlap the one drawn last, on
            // top, is picked.
            for (int i = binds.size() - 1; i >= 0; i--) {
                ButtonJson bind = binds.get(i);
                int bx = BindRenderer.worldX(bind, this.guiLeft, INV_W);
                int by = BindRenderer.worldY(bind, this.guiTop, INV_H);
                if (BindRenderer.isOver(bx, by, mouseX, mouseY)) {
                    // The first click on a bind selects it with the panel closed, and a second
                    // click on it opens the panel; either way a drag starts.
                    if (this.selected == bind && !this.editPanelOpen) {
                        this.openEditPanel();
                    } else if (this.selected != bind) {
                        this.selected = bind;
                        this.closeEditPanel();
                    }

                    // Clearing focus lets S and Backspace act as shortcuts again, since
                    // anyFieldFocused no longer sees a focused field.
                    this.setFocused(null);
                    this.dragging = true;
                    this.dragOffsetX = (int) mouseX - bx;
                    this.dragOffsetY = (int) mouseY - by;
                    return true;
                }
            }
        }

        // A right click anywhere that reaches here creates a bind at the cursor, snapped, adds it
        // to the config and opens its panel.
        if (button == 1) {

            ButtonJson bind = new ButtonJson("New bind", "/spawn", "minecraft:stone");
            int relX = (int) mouseX - this.guiLeft;
            int relY = (int) mouseY - this.guiTop;
            int[] snapped = this.snapPosition(relX, relY);
            bind.setX(snapped[0]);
            bind.setY(snapped[1]);
            bind.setBindType(ButtonJson.BindType.COMMAND);
            ButtonsConfig.addBind(bind);
            this.selected = bind;
            this.openEditPanel();
            return true;
        }

        // Left clicks that no widget handles clear the selection and close the panel.
        boolean handledByWidgets = super.mouseClicked(event, doubled);
        if (!handledByWidgets && button == 0) {
            this.selected = null;
            this.dragging = false;
            this.closeEditPanel();
        }

        return handledByWidgets;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (this.dragging && this.selected != null && event.button() == 0) {
            // Example: grabbed 5 px into the bind with the cursor at (200, 100), guiLeft 125 and
            // guiTop 37 and no anchors, this gives relX 70 and relY 58.
            int newScreenX = (int) event.x() - this.dragOffsetX;
            int newScreenY = (int) event.y() - this.dragOffsetY;

            // Converts to coordinates measured from the edge the bind is anchored to: the right
            // edge subtracts INV_W and the bottom edge subtracts INV_H.
            int relX = newScreenX - this.guiLeft - (this.selected.isAnchorRight() ? INV_W : 0);
            int relY = newScreenY - this.guiTop - (this.selected.isAnchorBottom() ? INV_H : 0);

            int[] snapped = this.snapPosition(relX, relY);
            // A move that would overlap another bind is dropped, so the bind stays at its last
            // free spot.
            if (!overlapsOther(snapped[0], snapped[1], this.selected)) {
                this.selected.setX(snapped[0]);
                this.selected.setY(snapped[1]);
            }

            return true;
        }

        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Saves once when a drag ends instead of on every drag event.
        if (this.dragging) {
            this.dragging = false;
            ButtonsConfig.saveCurrentProfile();
        }

        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amountX, double amountY) {
        if (this.editPanelOpen && this.selected != null) {
            int n = Math.min(this.workingSteps.size(), MAX_STEPS);
            if (n > VISIBLE_STEPS && mouseX >= this.panelX && mouseX < this.panelX + PANEL_W && mouseY >= this.stepsAreaY && mouseY < this.stepsAreaY + this.stepsAreaH) {
                // Wheel up (positive amountY) moves one step toward the start and wheel down one
                // step toward the end; clampStepScroll keeps the result in range.
                this.stepScroll += amountY > 0 ? -1 : 1;
                this.clampStepScroll(n);
                this.refreshSteps();
                return true;
            }
        }

        return super.mouseScrolled(mouseX, mouseY, amountX, amountY);
    }

    private int[] snapPosition(int relX, int relY) {
        // Without grid snap a point within 6 px of a fixed slot on both axes snaps onto it;
        // otherwise it is kept as is. Example: (28, 10) is 3 and 2 px from {25, 8}, so it becomes
        // (25, 8).
        if (!this.gridSnap) {
            for (int[] slot : FIXED_SLOTS) {
                if (Math.abs(relX - slot[0]) < 6 && Math.abs(relY - slot[1]) < 6) {
                    return new int[]{slot[0], slot[1]};
                }
            }

            return new int[]{relX, relY};
        } else {
            // With grid snap, a button fully inside the inventory snaps to the nearest fixed slot
            // and one outside snaps to the outer grid.
            boolean insideX = relX >= 0 && relX + BindRenderer.BUTTON_SIZE <= INV_W;
            boolean insideY = relY >= 0 && relY + BindRenderer.BUTTON_SIZE <= INV_H;

            if (insideX && insideY) {

                int[] best = FIXED_SLOTS[0];
                double bestDist = Double.MAX_VALUE;
                for (int[] slot : FIXED_SLOTS) {
                    double ddx = slot[0] - relX;
                    double ddy = slot[1] - relY;
                    double dist = ddx * ddx + ddy * ddy;
                    // Compares squared distances; the strict < keeps the earlier slot on a tie.
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = slot;
                    }
                }

                return new int[]{best[0], best[1]};
            } else {
                int px = relX;
                int py = relY;

                if (relX < 0) {

                    // Integer division truncates toward zero: relX from -21 to -1 gives col 0 and
                    // x -20, while -30 gives (-28) / 20 = -1 and x -40.
                    int col = (relX + OUTER_PAD) / GRID_STEP;
                    px = -GRID_STEP + col * GRID_STEP;
                } else if (relX > INV_W - BindRenderer.BUTTON_SIZE) {

                    // Right of the inventory, columns start at 178: relX 180 gives col 0 and x
                    // 178, relX 200 gives col 1 and x 198.
                    int col = (relX - INV_W + OUTER_PAD) / GRID_STEP;
                    px = INV_W + OUTER_PAD + col * GRID_STEP;
                } else if (!insideY) {

                    // Above or below the inventory, x rounds to columns at 8 + 20k: relX 50 gives
                    // round(2.1) = 2, so x = 48.
                    int col = Math.round((relX - TOP_BOTTOM_START_X) / (float) GRID_STEP);
                    px = TOP_BOTTOM_START_X + col * GRID_STEP;
                }

                if (relY < 0) {

                    int row = (relY + OUTER_PAD) / GRID_STEP;
                    py = -GRID_STEP + row * GRID_STEP;
                } else if (relY > INV_H - BindRenderer.BUTTON_SIZE) {

                    // Below the inventory, rows start at 168 and use the same truncation as the
                    // right-hand columns.
                    int row = (relY - INV_H + OUTER_PAD) / GRID_STEP;
                    py = INV_H + OUTER_PAD + row * GRID_STEP;
                } else if (!insideX) {

                    // In the side columns, y rounds to multiples of 20: relY 47 gives round(2.35)
                    // = 2, so y = 40.
                    int row = Math.round(relY / (float) GRID_STEP);
                    py = row * GRID_STEP;
                }

                return new int[]{px, py};
            }
        }
    }

    static boolean overlapsOther(int x, int y, ButtonJson exclude) {
        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            // Only binds with the same anchor flags are compared, since only their x and y are
            // measured from the same edges.
            if (bind != exclude && bind.isAnchorRight() == exclude.isAnchorRight() && bind.isAnchorBottom() == exclude.isAnchorBottom()) {
                // Overlap means both axes differ by less than one button size; touching edges do
                // not count.
                if (Math.abs(bind.getX() - x) < BindRenderer.BUTTON_SIZE && Math.abs(bind.getY() - y) < BindRenderer.BUTTON_SIZE) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean anyFieldFocused() {
        // A field counts only while it is both visible and focused, so a hidden field that keeps
        // focus does not block shortcuts.
        if (isTyping(this.nameField) || isTyping(this.iconField) || isTyping(this.promptField)) {
            return true;
        }

        for (int i = 0; i < MAX_STEPS; i++) {
            if (isTyping(this.stepCmd[i]) || isTyping(this.stepDelay[i])) {
                return true;
            }
        }

        return false;
    }

    private static boolean isTyping(EditBox field) {
        return field.visible && field.isFocused();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // Escape closes the innermost layer first: prompt, then type dropdown, then profile
        // dropdown, then edit panel, and only then the screen.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (this.promptOpen) {
                this.promptOpen = false;
                this.setPromptWidgetsVisible(false);
                return true;
            }

            if (this.typeDropdownOpen) {
                this.typeDropdownOpen = false;
                return true;
            }

            if (this.profileDropdownOpen) {
                this.profileDropdownOpen = false;
                return true;
            }

            if (this.editPanelOpen) {
                this.closeEditPanel();
                return true;
            }

            this.onClose();
            return true;
        } else if (this.promptOpen && (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER)) {
            this.confirmPrompt();
            return true;
        } else if (!this.anyFieldFocused()) {
            if (key == GLFW.GLFW_KEY_S) {
                this.gridSnap = !this.gridSnap;
                ButtonsConfig.setGridSnap(this.gridSnap);
                return true;
            } else if ((key == GLFW.GLFW_KEY_BACKSPACE || key == GLFW.GLFW_KEY_DELETE) && this.selected != null) {
                this.deleteSelected();
                return true;
            } else {
                return super.keyPressed(event);
            }
        } else {
            return super.keyPressed(event);
        }
    }

    @Override
    public void onClose() {

        // Flushes the step buffer only while the panel is open, since it is loaded only then.
        if (this.editPanelOpen) {
            this.syncToBind();
        }
        // Saves the profile and the config state before returning to the parent screen.
        ButtonsConfig.saveCurrentProfile();
        ButtonsConfig.saveState();
        this.minecraft.setScreenAndShow(this.parent);
    }

    private void toast(String message) {
        this.toast = message;
        // Each toast replaces the previous one and stays for 2.5 seconds.
        this.toastUntil = System.currentTimeMillis() + 2500L;
    }
}
