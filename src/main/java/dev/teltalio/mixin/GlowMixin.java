/*
 * Forces the hooked client check to return true for players that ClientFeatures.glow selects.
 * Non-players and unselected players fall through to the original check.
 */
package dev.teltalio.mixin;

import dev.teltalio.feature.ClientFeatures;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class GlowMixin {
    @Inject(method = "method_27022", at = @At("HEAD"), cancellable = true)
    private void teltalio$glow(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        if (entity instanceof class_1657 p && ClientFeatures.glow(p)) cir.setReturnValue(true);
    }
}
