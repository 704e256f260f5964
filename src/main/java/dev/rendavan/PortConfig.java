package dev.rendavan;

import java.io.IOException;
import java.nio.file.*;

/**
 * The voice port for LAN worlds, in a plain file under the game directory.
 */
public final class PortConfig {
    static final Path FILE = Path.of("config/fixed_voice_port.txt");

    /** Voice chat's own default, 24454, until a valid port is saved. */
    public static int load() {
        try {
            int port = Integer.parseInt(Files.readString(FILE).trim());
            validate(port);
            return port;
        } catch (IOException | IllegalArgumentException e) {
            return 24454;
        }
    }

    public static void save(int port) throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "" + port);
    }

    public static void validate(int port) {
        if (port < 1 || port > 65535) throw new IllegalArgumentException("Not a port: " + port);
    }
}
