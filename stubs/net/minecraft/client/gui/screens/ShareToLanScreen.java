// Stand-in for Minecraft's "Open to LAN" screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class ShareToLanScreen extends Screen {
    private final MinecraftServer world;
    private EditBox portEdit;

    public ShareToLanScreen(MinecraftServer world) {
        super(null);
        this.world = world;
    }

    protected void init() {
        portEdit = addRenderableWidget(new EditBox(font, width / 2 - 75, 100, 150, 20, null));
        portEdit.setValue("25565");
        // No port check here; Minecraft's screen disables Start on a bad port.
        addRenderableWidget(Button.builder(Component.translatable("lanServer.start"), button -> world.publishServer(Integer.parseInt(portEdit.getValue()))).build());
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}
}
