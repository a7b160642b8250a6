/* Stand-in for Minecraft's chat screen (not the game's code): Enter sends the line as a command or as chat. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class ChatScreen extends Screen {
    private final String initial;
    private EditBox input;

    public ChatScreen(String initial, boolean isDraft) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
    }

    @Override
    protected void init() {
        input = addRenderableWidget(new EditBox(font, 4, height - 12, width - 4, 12, title));
        input.setMaxLength(256);
        input.setBordered(false);
        input.setValue(initial);
        setFocused(input);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != GLFW.GLFW_KEY_ENTER) {
            return super.keyPressed(event);
        }
        // Only trims the line; the game's chat also collapses inner runs of spaces and records the
        // line in the sent-message history.
        String line = input.getValue().trim();
        if (line.startsWith("/")) {
            minecraft.player.connection.sendCommand(line.substring(1));
        } else if (!line.isEmpty()) {
            minecraft.player.connection.sendChat(line);
        }
        onClose();
        return true;
    }
}
