/*
 * Plain settings holder: each value is read through a getter and most are changed through a
 * setter. Nothing here checks a value or ties one setting to another, so callers decide what each
 * flag does. Only buttonsVisible and bindEditorEnabled start true; the other flags start false and
 * xOffset starts at 0.
 */
package pj.inventorybinds.ru.config.buttons;

/** The mod's settings, switched on the settings screen and in the bind editor. */
public class InventoryBindsConfig {
    private boolean buttonsVisible = true;
    private boolean bindEditorEnabled = true;
    private boolean hideStatusEffects;
    private boolean hideRecipeButton;
    private boolean hideInCreative;
    private boolean gridSnap;
    /**
     * This class has a getter for it but no setter.
     */
    private int xOffset;

    public boolean getButtonsVisible() {
        return buttonsVisible;
    }

    public void setButtonsVisible(boolean buttonsVisible) {
        this.buttonsVisible = buttonsVisible;
    }

    public boolean getBindEditorEnabled() {
        return bindEditorEnabled;
    }

    public void setBindEditorEnabled(boolean bindEditorEnabled) {
        this.bindEditorEnabled = bindEditorEnabled;
    }

    public boolean getHideStatusEffects() {
        return hideStatusEffects;
    }

    public void setHideStatusEffects(boolean hideStatusEffects) {
        this.hideStatusEffects = hideStatusEffects;
    }

    public boolean getHideRecipeButton() {
        return hideRecipeButton;
    }

    public void setHideRecipeButton(boolean hideRecipeButton) {
        this.hideRecipeButton = hideRecipeButton;
    }

    public boolean getHideInCreative() {
        return hideInCreative;
    }

    public void setHideInCreative(boolean hideInCreative) {
        this.hideInCreative = hideInCreative;
    }

    public boolean isGridSnap() {
        return gridSnap;
    }

    public void setGridSnap(boolean gridSnap) {
        this.gridSnap = gridSnap;
    }

    public int getXOffset() {
        return xOffset;
    }
}
