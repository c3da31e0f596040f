/*
 * While fullbright is on, replaces the result of one entity renderer method with a fixed constant.
 * In flat mode it also forces a second method, which takes a render state, to return 0. Both act
 * at return, so the original code still runs and only its result is overridden.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public class EntityLightMixin {
    private static boolean active() { return TeltalioClient.CONFIG != null && TeltalioClient.CONFIG.on("fullbright"); }
    @Inject(method = "method_24088", at = @At("RETURN"), cancellable = true)
    private void teltalio$light(class_1297 entity, float delta, CallbackInfoReturnable<Integer> cir) { if (active()) cir.setReturnValue(15728880); }
    @Inject(method = "method_65247", at = @At("RETURN"), cancellable = true)
    private void teltalio$shadow(class_10017 state, CallbackInfoReturnable<Float> cir) {
        if (active() && TeltalioClient.CONFIG.module("fullbright").is("flat")) cir.setReturnValue(0f);
    }
}
