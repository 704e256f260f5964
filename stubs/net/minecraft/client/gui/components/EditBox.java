// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final int x, y, width, height;
    private int maxLength = 32;
    private Consumer<String> responder = text -> {};
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getValue() { return value; }
    public void setMaxLength(int length) { maxLength = length; }
    public void setResponder(Consumer<String> onChange) { responder = onChange; }
    /**
     * Colour and tooltip are dropped here; Minecraft's EditBox keeps and shows both.
     */
    public void setTextColor(int color) {}
    public void setTooltip(Tooltip tooltip) {}

    public void setValue(String text) {
        value = text.substring(0, Math.min(text.length(), maxLength));
        responder.accept(value);
    }
}
