/*
 * After the renderer fills an entity's render state, swaps a player's name text for the result of
 * PresenceClient.decorate, keyed by the player's UUID, when the badges module is set to heads.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;
import dev.teltalio.feature.PresenceClient;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public class BadgeMixin {
    @Inject(method = "method_62354", at = @At("RETURN")) private void teltalio$badge(class_1297 entity, class_10017 state, float delta, CallbackInfo ci) {
        // Only a name that is already present is decorated, so an entity with no label stays
        // unlabelled.
        if (entity instanceof class_1657 p && state.field_53337 != null && TeltalioClient.CONFIG.module("badges").is("heads"))
            state.field_53337 = PresenceClient.decorate(p.method_5667(), state.field_53337);
    }
}
