/*
 * Checks that a saved voice port is used when a world's voice server starts, that dedicated
 * servers refuse the LAN move, and that the LAN screen saves and publishes only after a move
 * succeeds. Each test starts with no config file, an unused loopback UDP port and a restarted
 * shared voice server.
 */
package dev.rendavan;

import static net.minecraft.client.main.Main.openToLan;
import static org.junit.jupiter.api.Assertions.*;

import de.maxhenkel.voicechat.Voicechat;
import java.net.*;
import java.nio.file.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;

class FixedVoicePortTest {
    final MinecraftServer world = new MinecraftServer();
    int free;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(PortConfig.FILE);
        // Binding port 0 makes the system choose an unused UDP port, and the socket closes at the
        // try's end so the tests can bind that port again.
        try (var socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) { free = socket.getLocalPort(); }
        Voicechat.SERVER.serverStarting(world);
    }

    int voicePort() { return Voicechat.SERVER.getServer().getPort(); }

    @Test
    void startsOnSavedPort() throws Exception {
        PortConfig.save(free);
        // Setup started the server before the file existed, so the server is restarted here.
        Voicechat.SERVER.serverStarting(world);
        assertEquals(free, voicePort());
    }

    @Test
    void dedicatedKeepsItsPort() throws Exception {
        PortConfig.save(free);
        Voicechat.SERVER.serverStarting(new net.minecraft.server.dedicated.DedicatedServer());
        Voicechat.SERVER.getServer().changePort(free);
        assertEquals(free, voicePort());
        assertThrows(IllegalStateException.class, () -> ((VoicePortAccess) Voicechat.SERVER.getServer()).rendaVan$selectPort(1));
    }

    @Test
    void singlePlayerMovesOnlyBySelect() throws Exception {
        Voicechat.SERVER.getServer().changePort(free);
        assertEquals(24454, voicePort());
        ((VoicePortAccess) Voicechat.SERVER.getServer()).rendaVan$selectPort(24454);
    }

    @Test
    void fieldShowsLabelAndError() {
        // 160 is half of the width 320 that openToLan gives the screen.
        assertEquals("[fixed_voice_port.voice_port at 160,130, fixed_voice_port.invalid at 160,169]", openToLan(world, "abc"));
    }

    @Test
    void startLanWorld() throws Exception {
        try (var held = new DatagramSocket(free, InetAddress.getLoopbackAddress())) {
            // While this socket holds the port, the move fails, so the apply error is drawn last.
            assertTrue(openToLan(world, "" + free).endsWith("apply_error at 160,169]"));
        }
        assertFalse(Files.exists(PortConfig.FILE));
        // -1 means publishServer never ran.
        assertEquals(-1, world.lanPort);
        openToLan(world, "" + free);
        assertEquals(free, voicePort());
        assertEquals(free, PortConfig.load());
        assertEquals(25565, world.lanPort);
    }

    @Test
    void badConfigGivesDefault() throws Exception {
        Files.writeString(PortConfig.FILE, "0");
        // 0 fails validate, so load falls back to the default.
        assertEquals(24454, PortConfig.load());
    }
}
