/*
 * A clickable button whose background comes from Skin and whose label is drawn centred without
 * shadow. Clicking runs the Runnable given to the constructor, and asCategory switches the
 * background to the category sprites. Narration output is left empty.
 */
package pj.inventorybinds.ru.gui.skin;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.NonNull;

public class SkinButton extends AbstractButton {
    private final Runnable action;
    private boolean category;

    public SkinButton(int x, int y, int width, int height, Component message, Runnable action) {
        // The widget is built two pixels shorter than requested, so a requested height of 20 gives
        // an 18-pixel button for both drawing and clicks.
        super(x, y, width, height - 2, message);
        this.action = action;
    }

    /**
     * Returns this so it can be chained right after construction; nothing resets the flag.
     */
    public SkinButton asCategory() {
        this.category = true;
        return this;
    }

    @Override
    protected void extractContents(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        boolean hovered = this.isHovered();
        if (this.category) {
            Skin.category(graphics, this.getX(), this.getY(), this.width, this.height, hovered, this.active);
        } else {
            Skin.button(graphics, this.getX(), this.getY(), this.width, this.height, hovered, this.active);
        }
        // Color.getRGB adds full alpha, so the active label is opaque near-black (30, 30, 31); an
        // inactive one is mid-grey.
        int color = this.active ? new Color(30, 30, 31).getRGB() : 0xFF808080;
        // The label is centred horizontally and vertically with 8 as the text height, minus one
        // pixel: for height 18, y is top + (18 - 8) / 2 - 1 = top + 4.
        centeredTextWithoutShadow(graphics, Minecraft.getInstance().font, this.getMessage(),
                this.getX() + this.width / 2, this.getY() + (this.height - 8) / 2 - 1, color);
    }

    public void centeredTextWithoutShadow(GuiGraphicsExtractor graphics, Font font, Component text, int x, int y, int color) {
        FormattedCharSequence toRender = text.getVisualOrderText();
        // Moves left by half the text width, so a 40-pixel label centred at x = 100 starts at 80;
        // false turns off the shadow.
        graphics.text(font, toRender, x - font.width(toRender) / 2, y, color, false);
    }

    @Override
    public void onPress(@NonNull InputWithModifiers ctx) {
        // A null action is allowed; pressing then does nothing.
        if (this.action != null) {
            this.action.run();
        }
    }

    @Override
    protected void updateWidgetNarration(@NonNull NarrationElementOutput narration) {
    }
}
