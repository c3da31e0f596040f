/*
 * Calls ServerPin.ensure with the client instance at the start of class_500.method_25426, before
 * the original body runs, every time that method is called.
 */
package dev.teltalio.mixin;

import dev.teltalio.feature.ServerPin;

import net.minecraft.class_310;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public class ServerPinMixin {
    @Inject(method="method_25426", at=@At("HEAD"))
    private void teltalio$pin(CallbackInfo ci){ServerPin.ensure(class_310.method_1551());}
}
