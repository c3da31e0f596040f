/*
 * Forces the hooked client method to return false, skipping the original, while fullbright is on
 * in its flat mode; before config loads the null check lets the original run.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class AmbientOcclusionMixin {
    @Inject(method = "method_1588", at = @At("HEAD"), cancellable = true)
    private static void teltalio$ao(CallbackInfoReturnable<Boolean> cir) {
        if (TeltalioClient.CONFIG != null && TeltalioClient.CONFIG.on("fullbright") && TeltalioClient.CONFIG.module("fullbright").is("flat")) cir.setReturnValue(false);
    }
}
