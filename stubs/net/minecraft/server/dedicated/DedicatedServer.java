// Stand-in for Minecraft's dedicated server.
package net.minecraft.server.dedicated;

public class DedicatedServer extends net.minecraft.server.MinecraftServer {}
