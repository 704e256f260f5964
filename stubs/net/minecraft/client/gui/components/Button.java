// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component getMessage, Button.OnPress onPress) {
    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }
    public void press() { onPress.onPress(this); }

    public interface OnPress { void onPress(Button button); }

    /**
     * Unlike Minecraft's builder, build returns the same button each time.
     */
    public record Builder(Button build) {}
}
