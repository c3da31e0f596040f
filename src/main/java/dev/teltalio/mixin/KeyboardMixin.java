/*
 * Forwards each key event to TeltalioClient.keyPressed with its action and a value from the input
 * record before the game's handler runs; nothing is cancelled.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_11908;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void teltalio$key(long window, int action, class_11908 input, CallbackInfo ci) { TeltalioClient.keyPressed(action, input.comp_4795()); }
}
