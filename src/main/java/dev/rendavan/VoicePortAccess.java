package dev.rendavan;

/**
 * Added to voice chat's server by VoiceServerMixin; the LAN screen moves it through this.
 */
public interface VoicePortAccess {
    void rendaVan$selectPort(int port) throws Exception;
}
