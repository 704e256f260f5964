// Stand-in for voice chat's voice server: a UDP socket on loopback.
package de.maxhenkel.voicechat.voice.server;

import java.net.*;
import net.minecraft.server.MinecraftServer;

public class Server {
    private final MinecraftServer server;
    private int port = 24454;
    private DatagramSocket socket;

    public Server(MinecraftServer server) { this.server = server; }
    public void start() throws Exception { socket = new DatagramSocket(port, InetAddress.getLoopbackAddress()); }
    public int getPort() { return socket.getLocalPort(); }
    public void close() { socket.close(); }

    /** Binds the new port first: a port in use changes nothing. */
    public void changePort(int newPort) throws Exception {
        DatagramSocket moved = new DatagramSocket(newPort, InetAddress.getLoopbackAddress());
        socket.close();
        socket = moved;
        port = newPort;
    }
}
