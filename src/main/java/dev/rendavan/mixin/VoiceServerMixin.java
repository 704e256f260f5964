/*
 * Mixes into the voice chat Server so that on integrated servers the voice port is loaded from
 * PortConfig at construction, and later changePort calls are cancelled unless they come through
 * rendaVan$selectPort. That method validates the port, rejects dedicated servers, skips an
 * unchanged port, and raises a flag only while its own changePort call runs.
 */
package dev.rendavan.mixin;

import dev.rendavan.PortConfig;
import dev.rendavan.VoicePortAccess;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "de.maxhenkel.voicechat.voice.server.Server", remap = false)
public abstract class VoiceServerMixin implements VoicePortAccess {
    @Shadow
    @Final
    private MinecraftServer server;

    @Shadow
    private int port;

    @Shadow
    public abstract void changePort(int newPort) throws Exception;

    @Unique
    private boolean rendaVan$allowChange;

    /**
     * Runs after the constructor returns, so the loaded port replaces whatever the constructor
     * assigned.
     */
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void rendaVan$setPort(CallbackInfo ci) {
        // A DedicatedServer keeps its own port.
        if (!(server instanceof DedicatedServer)) {
            port = PortConfig.load();
        }
    }

    // On integrated servers only changes requested through selectPort go through.
    @Inject(method = "changePort(I)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void rendaVan$keepPort(int requestedPort, CallbackInfo ci) {
        if (!(server instanceof DedicatedServer) && !rendaVan$allowChange) {
            ci.cancel();
        }
    }

    @Override
    public void rendaVan$selectPort(int selectedPort) throws Exception {
        PortConfig.validate(selectedPort);
        if (server instanceof DedicatedServer) {
            throw new IllegalStateException("The LAN port selector is only for integrated servers");
        }

        if (selectedPort == port) return;
        // The flag lets the keepPort hook pass this one call; finally clears it even if changePort
        // throws, so later direct calls stay blocked.
        rendaVan$allowChange = true;
        try {
            changePort(selectedPort);
        } finally {
            rendaVan$allowChange = false;
        }
    }
}
