/*
 * Overwrites one entry of the projection matrix returned by the hooked method so the view uses a
 * configured aspect ratio while the aspect module is on.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class AspectMixin {
    @Inject(method = "method_22973", at = @At("RETURN")) private void teltalio$aspect(float fov, CallbackInfoReturnable<Matrix4f> cir) {
        TeltalioConfig cfg = TeltalioClient.CONFIG;
        if (cfg == null || !cfg.on("aspect")) return;
        TeltalioConfig.Module m = cfg.module("aspect");
        // Presets 0 to 2 are fixed ratios, and any other preset value uses the free ratio setting.
        float aspect = switch ((int) m.get("preset")) {
            case 0 -> 4f / 3f;
            case 1 -> 16f / 9f;
            case 2 -> 16f / 10f;
            default -> (float) m.get("ratio");
        };
        Matrix4f matrix = cir.getReturnValue();
        // m00 becomes m11 divided by the aspect, the same relation as in a standard perspective
        // matrix; for example m11=1 with 4/3 gives m00=0.75. The returned matrix is changed in
        // place.
        matrix.m00(matrix.m11() / aspect);
    }
}
