/*
 * Adds hooks at the end of two class_634 handler methods so that, after the original handling
 * runs, entity status packets and damage packets are resolved against the current client world and
 * passed to TeltalioClient. Each hook reads the world again from class_310.method_1551() on every
 * call and does nothing when it is null.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_1297;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class NetworkMixin {
    @Inject(method = "method_11148", at = @At("TAIL"))
    private void teltalio$status(class_2663 packet, CallbackInfo ci) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return;
        // The entity lookup runs for every status packet, even when the status is not 3.
        class_1297 entity = packet.method_11469(world);
        // status 3 marks an entity death
        if (packet.method_11470() == 3) TeltalioClient.died(entity);
    }

    @Inject(method = "method_49034", at = @At("TAIL"))
    private void teltalio$damage(class_8143 packet, CallbackInfo ci) {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) TeltalioClient.damaged(world.method_8469(packet.comp_1267()),
                world.method_8469(packet.comp_1269()));
    }
}
