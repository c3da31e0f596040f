/*
 * Makes the hooked world method return 1 for every direction and shading flag while fullbright is
 * in flat mode, so no face gets a direction-dependent value; otherwise the original runs.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_2350;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_638.class)
public class FlatLightMixin {
    @Inject(method = "method_24852", at = @At("HEAD"), cancellable = true)
    private void teltalio$flat(class_2350 direction, boolean shaded, CallbackInfoReturnable<Float> cir) {
        if (TeltalioClient.CONFIG != null && TeltalioClient.CONFIG.on("fullbright") && TeltalioClient.CONFIG.module("fullbright").is("flat"))
            cir.setReturnValue(1f);
    }
}
