/*
 * A two-state switch drawn as a 26-pixel square sprite with its label to the right. Each press
 * flips the stored value and then passes the new value to the consumer. setValue changes the state
 * without calling the consumer, and narration output is left empty.
 */
package pj.inventorybinds.ru.gui.skin;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/** Двухпозиционный тумблер 26×26 (toggle_on/off) с подписью справа. */
public class SkinToggle extends AbstractButton {

    public static final int BOX = 26;
    private static final int GAP = 6;

    private boolean value;
    private final Consumer<Boolean> onChange;

    public SkinToggle(int x, int y, boolean value, Component label, Consumer<Boolean> onChange) {
        // Width covers box, gap and label, measured once here, so a later change of message does
        // not resize the clickable area.
        super(x, y, BOX + GAP + Minecraft.getInstance().font.width(label), BOX, label);
        this.value = value;
        this.onChange = onChange;
    }

    public boolean getValue() {
        return this.value;
    }

    /**
     * Does not call onChange, so the state can be set from outside without firing the callback.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        Skin.toggle(graphics, this.getX(), this.getY(), BOX, this.value);
        // The label starts at BOX + GAP = 32 pixels right of the box and 9 pixels below its top.
        graphics.text(Minecraft.getInstance().font, this.getMessage(), this.getX() + BOX + GAP,
                this.getY() + 9, Skin.TEXT, false);
    }

    @Override
    public void onPress(InputWithModifiers ctx) {
        // The value is flipped before the callback runs, so the consumer gets the new state.
        this.value = !this.value;
        if (this.onChange != null) {
            this.onChange.accept(this.value);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
    }
}
