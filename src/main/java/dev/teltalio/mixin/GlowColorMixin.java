/*
 * For players that ClientFeatures.glow selects, returns ClientFeatures.playerColor instead of the
 * hooked colour getter's result. The mask drops the top byte and keeps the low 24 RGB bits.
 */
package dev.teltalio.mixin;

import dev.teltalio.feature.ClientFeatures;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class GlowColorMixin {
    @Inject(method = "method_22861", at = @At("HEAD"), cancellable = true)
    private void teltalio$color(CallbackInfoReturnable<Integer> cir) {
        if ((Object) this instanceof class_1657 p && ClientFeatures.glow(p)) cir.setReturnValue(ClientFeatures.playerColor(p) & 0xffffff);
    }
}
