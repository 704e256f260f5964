// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Font font = new Font();
    public int width, height;
    public final List<Object> children = new ArrayList<>();

    /**
     * The title is dropped; Minecraft's Screen keeps it.
     */
    protected Screen(Component title) {}

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }
}
