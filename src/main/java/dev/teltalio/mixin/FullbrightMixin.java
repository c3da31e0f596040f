/*
 * Alters four values read inside the hooked method while fullbright is on, and leaves them
 * untouched otherwise. The ambient value is raised toward 1 by the brightness setting. Two
 * darkness-related values are zeroed only in darkness mode. The last value is zeroed whenever the
 * module is on.
 */
package dev.teltalio.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_765.class)
public class FullbrightMixin {
    private static boolean active() { return TeltalioClient.CONFIG != null && TeltalioClient.CONFIG.on("fullbright"); }

    @ModifyExpressionValue(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2874;comp_656()F"))
    private float teltalio$ambient(float original) {
        // A linear blend where brightness 0 keeps the original and 1 gives 1; for example an
        // original of 0.1 with brightness 0.5 gives 0.1+0.9*0.5=0.55.
        return active() ? (float) (original + (1f - original) * TeltalioClient.CONFIG.module("fullbright").get("brightness")) : original;
    }

    @ModifyExpressionValue(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_765;method_42596(Lnet/minecraft/class_1309;FF)F"))
    private float teltalio$darkness(float original) {
        return active() && TeltalioClient.CONFIG.module("fullbright").is("darkness") ? 0f : original;
    }

    @ModifyExpressionValue(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_66279(Lnet/minecraft/class_6880;F)F"))
    private float teltalio$fade(float original) {
        return active() && TeltalioClient.CONFIG.module("fullbright").is("darkness") ? 0f : original;
    }

    @ModifyExpressionValue(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3195(F)F"))
    private float teltalio$sky(float original) { return active() ? 0f : original; }
}
