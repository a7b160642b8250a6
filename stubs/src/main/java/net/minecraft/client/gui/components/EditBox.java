/* Stand-in for Minecraft's text field (not the game's code): takes typed text while focused; Backspace deletes. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) {
            responder.accept(this.value);
        }
    }

    @Override
    public boolean charTyped(char character) {
        if (!visible || !isFocused()) {
            return false;
        }
        if (value.length() < maxLength) {
            // Always appends at the end because this stub keeps no cursor; Minecraft's field
            // inserts at the cursor.
            setValue(value + character);
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!visible || !isFocused() || event.key() != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            // Removes the last character; the game's field deletes the character before the cursor
            // or the selected text.
            setValue(value.substring(0, value.length() - 1));
        }
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int inset = bordered ? 4 : 0;
        graphics.text(font, value, getX() + inset, getY() + inset, -1, true);
    }
}
