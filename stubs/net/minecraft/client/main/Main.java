// Stand-in for Minecraft's client: opens a world to LAN with a voice port.
package net.minecraft.client.main;

import de.maxhenkel.voicechat.Voicechat;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static void main(String[] args) throws Exception {
        new dev.rendavan.RendaVan();
        var world = new MinecraftServer();
        Voicechat.SERVER.serverStarting(world);
        System.out.println("Voice port " + Voicechat.SERVER.getServer().getPort() + ", drawn " + openToLan(world, String.join(" ", args))
                + ", voice port " + Voicechat.SERVER.getServer().getPort() + ", LAN port " + world.lanPort);
    }

    /**
     * Minecraft's Main has no such helper; this one drives the LAN screen headless and returns
     * what it drew.
     */
    public static String openToLan(MinecraftServer world, String voicePort) {
        var screen = new ShareToLanScreen(world);
        screen.init(320, 240);
        ((EditBox) screen.children.get(2)).setValue(voicePort);
        ((Button) screen.children.get(1)).press();
        var graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn.toString();
    }
}
