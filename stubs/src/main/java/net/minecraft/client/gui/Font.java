/* Stand-in for Minecraft's font (not the game's code): every glyph is 6 pixels wide; § codes take no room. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }
}
