// Stand-in for Minecraft's GuiGraphicsExtractor: keeps what is drawn.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) { drawn.add(text.getString() + " at " + x + "," + y); }
}
