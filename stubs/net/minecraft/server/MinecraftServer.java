// Stand-in for Minecraft's server: a single-player world.
package net.minecraft.server;

public class MinecraftServer {
    public int lanPort = -1;

    public void publishServer(int port) { lanPort = port; }
}
