/*
 * For the local player only, and only while the swing module is on, changes the value that
 * class_1309.method_6028 returns by dividing it by the module's speed setting.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class SwingDurationMixin {
    @Inject(method = "method_6028", at = @At("RETURN"), cancellable = true)
    private void teltalio$duration(CallbackInfoReturnable<Integer> cir) {
        // Any other entity, a missing config or a disabled module keeps the original return value.
        if ((Object) this != class_310.method_1551().field_1724 || TeltalioClient.CONFIG == null
                || !TeltalioClient.CONFIG.on("swing")) return;
        // The result is rounded and floored at 1. A value of 6 at speed 2.0 gives 3, and 6 at
        // speed 20 rounds to 0, which the floor raises to 1.
        cir.setReturnValue(Math.max(1, (int) Math.round(cir.getReturnValue() / TeltalioClient.CONFIG.module("swing")
                .get("speed"))));
    }
}
