/*
 * Adds a voice-port text box to the LAN sharing screen and applies its value when the world is
 * opened to LAN. Each init call places the box below the game-port box and registers it as a
 * widget, and every edit revalidates it through PortConfig. The press handler of every button
 * built in init is wrapped, so the start button first hands the port to the voice chat server and
 * saves it. Validation and apply failures share one error state: red text, a tooltip, and a
 * message drawn under the box.
 */
package dev.rendavan.mixin;

import de.maxhenkel.voicechat.Voicechat;

import dev.rendavan.PortConfig;
import dev.rendavan.VoicePortAccess;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ShareToLanScreen.class, remap = false)
public abstract class ShareToLanScreenMixin extends Screen {
    @Shadow private EditBox portEdit;
    /**
     * Null until the first init, then kept across later init calls so typed text survives a
     * re-layout.
     */
    @Unique private EditBox rendaVan$field;
    /**
     * Null while the current text is valid.
     */
    @Unique private Component rendaVan$error;

    protected ShareToLanScreenMixin(Component title) { super(title); }

    @Inject(method = "init", at = @At("TAIL"))
    private void rendaVan$addField(CallbackInfo ci) {
        // Only the first init reads the saved port; later inits reuse whatever the player typed.
        String value = rendaVan$field == null ? String.valueOf(PortConfig.load()) : rendaVan$field.getValue();
        // The box sits 44 pixels below the game port but never closer than 50 to the bottom, e.g.
        // port y 100 and height 180 give min(144, 130) = 130.
        int y = Math.min(portEdit.getY() + 44, height - 50);
        rendaVan$field = new EditBox(font, portEdit.getX(), y, portEdit.getWidth(), portEdit.getHeight(), Component.translatable("fixed_voice_port.voice_port"));
        rendaVan$field.setMaxLength(5);
        // Set before setValue so the initial value is validated too.
        rendaVan$field.setResponder(text -> rendaVan$validate());
        rendaVan$field.setValue(value);
        rendaVan$field.setTooltip(Tooltip.create(Component.translatable("fixed_voice_port.tooltip")));
        addRenderableWidget(rendaVan$field);
    }

    /**
     * Targets the second argument of each Button.builder call in init, the OnPress handler.
     */
    @ModifyArg(method = "init", index = 1, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/components/Button;builder(Lnet/minecraft/network/chat/Component;Lnet/minecraft/client/gui/components/Button$OnPress;)Lnet/minecraft/client/gui/components/Button$Builder;"))
    private Button.OnPress rendaVan$wrapStart(Button.OnPress original) {
        return button -> {
            // Only the "Start LAN World" button applies the voice port; other buttons pass through unchanged
            if (button.getMessage().getString().equals(Component.translatable("lanServer.start").getString())) {
                // An invalid or missing value returns without calling the original handler, so the
                // world is not opened.
                if (rendaVan$field == null || !rendaVan$validate()) return;
                // Cannot throw here because validation just parsed the same text.
                int selected = Integer.parseInt(rendaVan$field.getValue());
                try {
                    Object server = Voicechat.SERVER.getServer();
                    // The port can only be applied if the voice chat server implements
                    // VoicePortAccess.
                    if (!(server instanceof VoicePortAccess access)) {
                        rendaVan$setError(Component.translatable("fixed_voice_port.unavailable"));
                        return;
                    }
                    // The port is saved only after the server accepted it.
                    access.rendaVan$selectPort(selected);
                    PortConfig.save(selected);
                } catch (Exception e) {
                    System.err.println("[Fixed Voice Port] Cannot apply port " + selected + ": " + e);
                    rendaVan$setError(Component.translatable("fixed_voice_port.apply_error"));
                    return;
                }
            }
            // Reached by other buttons, and by the start button after the port was applied.
            original.onPress(button);
        };
    }

    @Unique private boolean rendaVan$validate() {
        if (rendaVan$field == null) return false;
        try {
            // NumberFormatException extends IllegalArgumentException, so empty or non-numeric text
            // also falls into the catch.
            PortConfig.validate(Integer.parseInt(rendaVan$field.getValue()));
            rendaVan$error = null;
            // Restores the normal colour and tooltip that setError replaced.
            rendaVan$field.setTextColor(0xFFE0E0E0);
            rendaVan$field.setTooltip(Tooltip.create(Component.translatable("fixed_voice_port.tooltip")));
            return true;
        } catch (IllegalArgumentException ignored) {
            rendaVan$setError(Component.translatable("fixed_voice_port.invalid"));
            return false;
        }
    }

    @Unique private void rendaVan$setError(Component message) {
        rendaVan$error = message;
        rendaVan$field.setTextColor(0xFFFF5555);
        rendaVan$field.setTooltip(Tooltip.create(message));
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void rendaVan$drawLabel(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (rendaVan$field == null) return;
        // The label goes 14 pixels above the box, but no higher than the bottom edge of the
        // game-port box.
        int labelY = Math.max(portEdit.getY() + portEdit.getHeight(), rendaVan$field.getY() - 14);
        graphics.centeredText(font, Component.translatable("fixed_voice_port.voice_port"), width / 2, labelY, 0xFFFFFFFF);
        // The error is drawn 25 pixels below the box only while the box top plus 34 stays above
        // height minus 28.
        if (rendaVan$error != null && rendaVan$field.getY() + 34 < height - 28) {
            graphics.centeredText(font, rendaVan$error, width / 2, rendaVan$field.getY() + 25, 0xFFFF5555);
        }
    }
}
