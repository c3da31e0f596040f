/*
 * Makes the hooked fog check return false while fullbright is on in its darkness mode.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import net.minecraft.class_1297;
import net.minecraft.class_5636;
import net.minecraft.class_7284;
import net.minecraft.class_7286;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7286.class)
public class DarknessFogMixin {
    @Inject(method = "method_42593", at = @At("HEAD"), cancellable = true)
    private void teltalio$darkness(class_5636 submersion, class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        TeltalioConfig c = TeltalioClient.CONFIG;
        // The mixin targets class_7286, so the instanceof test limits the override to the
        // class_7284 subtype and other fog types keep their original result.
        if ((Object) this instanceof class_7284 && c != null && c.on("fullbright") && c.module("fullbright").is("darkness")) cir.setReturnValue(false);
    }
}
