/*
 * Hooks class_355 so that each entry name returned by method_1918 is decorated through
 * PresenceClient when the badges module's tab option is set. It also wraps method_1919 in a
 * UiMotion begin and end pair keyed "tab". method_1921 restarts that motion only when it is asked
 * to become visible while the shadowed field_2158 is still false; that field is read at HEAD,
 * before the original body runs.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;
import dev.teltalio.feature.PresenceClient;
import dev.teltalio.render.UiMotion;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public class TabMixin {
    /**
     * Shadow of the target's own field. It is only read here.
     */
    @Shadow private boolean field_2158;

    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void teltalio$badge(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        if (!TeltalioClient.CONFIG.module("badges").is("tab")) return;
        // The decoration is keyed by the entry's profile id and wraps whatever name the original
        // method returned.
        cir.setReturnValue(PresenceClient.decorate(entry.method_2966().id(), cir.getReturnValue()));
    }

    @Inject(method = "method_1921", at = @At("HEAD"))
    private void teltalio$open(boolean visible, CallbackInfo ci){if(visible&&!field_2158)UiMotion.restart("tab");}
    /**
     * Begin at HEAD and end at RETURN form a pair, so everything drawn by method_1919 sits between
     * UiMotion.begin and UiMotion.end.
     */
    @Inject(method = "method_1919", at = @At("HEAD"))
    private void teltalio$start(class_332 g,int width,class_269 scoreboard,class_266 objective,CallbackInfo ci){UiMotion.begin(g,"tab");}
    @Inject(method = "method_1919", at = @At("RETURN"))
    private void teltalio$end(class_332 g,int width,class_269 scoreboard,class_266 objective,CallbackInfo ci){UiMotion.end(g);}
}
