/*
 * NeoForge entry point for mod id fixed_voice_port; it holds no logic.
 */
package dev.rendavan;

import net.neoforged.fml.common.Mod;

@Mod("fixed_voice_port")
public final class RendaVan {
    /**
     * The mod loader calls this constructor, which sets nothing up.
     */
    public RendaVan() {}
}
