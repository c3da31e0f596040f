/*
 * Brackets the hooked HUD method with UiMotion.begin under the hotbar key and UiMotion.end, so
 * whatever UiMotion sets on the draw context covers only that draw.
 */
package dev.teltalio.mixin;

import dev.teltalio.render.UiMotion;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class HotbarMixin {
    @Inject(method = "method_1759", at = @At("HEAD"))
    private void teltalio$start(class_332 g, class_9779 counter, CallbackInfo ci) { UiMotion.begin(g, "hotbar"); }
    @Inject(method = "method_1759", at = @At("RETURN"))
    private void teltalio$end(class_332 g, class_9779 counter, CallbackInfo ci) { UiMotion.end(g); }
}
