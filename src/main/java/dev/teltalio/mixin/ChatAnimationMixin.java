/*
 * Ties chat drawing to UiMotion. Each new chat message restarts the chat animation, and the chat
 * draw method is bracketed by a head hook and a return hook. In the interactable case the head
 * hook pushes a plain matrix instead of starting the animation, so open chat is not animated. The
 * same UiMotion.end call closes both branches, so each branch must stay balanced with it.
 */
package dev.teltalio.mixin;

import dev.teltalio.render.UiMotion;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatAnimationMixin {
    @Inject(method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V", at = @At("TAIL"))
    private void teltalio$message(class_2561 text, class_7469 signature, class_7591 indicator, CallbackInfo ci) { UiMotion.restart("chat"); }

    @Inject(method = "method_75804(Lnet/minecraft/class_332;Lnet/minecraft/class_327;IIIZZ)V", at = @At("HEAD"))
    private void teltalio$start(class_332 g, class_327 renderer, int ticks, int x, int y, boolean interactable, boolean extra, CallbackInfo ci) {
        if (interactable) g.method_51448().pushMatrix();
        else UiMotion.begin(g, "chat");
    }

    @Inject(method = "method_75804(Lnet/minecraft/class_332;Lnet/minecraft/class_327;IIIZZ)V", at = @At("RETURN"))
    private void teltalio$end(class_332 g, class_327 renderer, int ticks, int x, int y, boolean interactable, boolean extra, CallbackInfo ci) {
        UiMotion.end(g);
    }
}
