/*
 * Lets CustomCrosshair draw first. When its render returns true the game's own crosshair drawing
 * is cancelled; otherwise the original runs after it.
 */
package dev.teltalio.mixin;

import dev.teltalio.render.CustomCrosshair;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class CrosshairMixin {
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void teltalio$crosshair(class_332 g, class_9779 counter, CallbackInfo ci) { if (CustomCrosshair.render(g)) ci.cancel(); }
}
