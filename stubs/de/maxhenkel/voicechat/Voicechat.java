// Stand-in for voice chat: each world's voice server replaces the last.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.voice.server.Server;

public class Voicechat {
    public static final Voicechat SERVER = new Voicechat();
    private Server server;

    public Server getServer() { return server; }

    public void serverStarting(net.minecraft.server.MinecraftServer world) throws Exception {
        if (server != null) server.close();
        server = new Server(world);
        server.start();
    }
}
