/*
 * Reshapes first-person held-item rendering. The main item method is bracketed by a matrix push at
 * its head and a pop at its return, so the viewmodel offset, scale and idle tilt added at the head
 * only affect that hand's draw. Three swing hooks share animate: two cancel the game's own
 * transform and use the configured style instead, while the fist hook adds it and lets the
 * original run. The side value is +1 for the right arm and -1 for the left, and it mirrors X
 * offsets and rotations.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public class HeldItemMixin {
    @Inject(method = "method_3228", at = @At("HEAD")) private void teltalio$start(class_742 player, float tickProgress, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_11659 queue, int light, CallbackInfo ci) {
        // Pushed before the null check, so the pop in teltalio$end still has a matching push
        // before config loads.
        matrices.method_22903();
        TeltalioConfig config = TeltalioClient.CONFIG;
        if (config == null) return;
        // For the main hand the player's main arm decides the side, and the off hand takes the
        // opposite arm; a left-handed player's main hand therefore gets -1.
        float side = (hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928()) == class_1306.field_6183 ? 1f : -1f;
        if (config.on("viewmodel")) {
            TeltalioConfig.Module view = config.module("viewmodel");
            // Without the both option only the main hand is moved and scaled.
            if (hand == class_1268.field_5808 || view.is("both")) {
                // Scale is applied after the translate, so it does not enlarge the offset itself.
                matrices.method_22904(view.get("x") * side, view.get("y"), view.get("z"));
                float scale = (float) view.get("scale");
                matrices.method_22905(scale, scale, scale);
            }
        }
        // The idle tilt applies to both hands whenever swing is on, mirrored by side.
        if (config.on("swing")) matrices.method_22907(class_7833.field_40718.rotationDegrees((float) config.module("swing").get("idle") * side));
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void teltalio$end(class_742 player, float tickProgress, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_11659 queue, int light, CallbackInfo ci) { matrices.method_22909(); }

    @Inject(method = "method_65816", at = @At("HEAD"), cancellable = true)
    private void teltalio$swing(float progress, class_4587 matrices, int side, class_1306 arm, CallbackInfo ci) {
        // Cancels the original, so the configured style fully replaces the game's swing transform.
        if (active()) { animate(matrices, progress, side); ci.cancel(); }
    }

    @Inject(method = "method_3217", at = @At("HEAD"), cancellable = true)
    private void teltalio$offset(class_4587 matrices, class_1306 arm, float progress, CallbackInfo ci) {
        if (active()) { animate(matrices, progress, arm == class_1306.field_6183 ? 1 : -1); ci.cancel(); }
    }

    /**
     * Not cancelled, so the custom motion is stacked on top of the original fist rendering.
     */
    @Inject(method = "method_3219", at = @At("HEAD")) private void teltalio$fist(class_4587 matrices, class_11659 queue, int light, float equip, float progress, class_1306 arm, CallbackInfo ci) {
        if (active()) animate(matrices, progress, arm == class_1306.field_6183 ? 1 : -1);
    }

    private static boolean active() { return TeltalioClient.CONFIG != null && TeltalioClient.CONFIG.on("swing"); }
    private static void animate(class_4587 matrices, float progress, int side) {
        TeltalioConfig.Module m = TeltalioClient.CONFIG.module("swing");
        // Progress is clamped to 0..1 and square-rooted, then passed through sin(pi*t), so amount
        // rises from 0 to power and falls back to 0. For example, progress 0.25 gives sqrt 0.5 and
        // sin(pi/2)=1, so the peak comes a quarter of the way in.
        float amount = (float) (Math.sin(Math.sqrt(Math.clamp(progress, 0f, 1f)) * Math.PI) * m.get("power"));
        // Style values outside 0 to 4 apply no transform; in the two cancelling hooks that leaves
        // the item with no swing motion.
        switch ((int) m.get("style")) {
            case 0 -> { matrices.method_22904(-amount * 0.12 * side, amount * 0.08, -amount * 0.08); matrices.method_22907(class_7833.field_40714.rotationDegrees(-amount * 45f)); }
            case 1 -> { matrices.method_22904(-amount * 0.65 * side, amount * 0.18, amount * 0.12); matrices.method_22907(class_7833.field_40716.rotationDegrees(amount * 50f * side)); }
            case 2 -> { matrices.method_22907(class_7833.field_40718.rotationDegrees(amount * 170f * side)); matrices.method_22904(0.0, -amount * 0.25, 0.0); }
            case 3 -> { matrices.method_22907(class_7833.field_40714.rotationDegrees(-amount * 115f)); matrices.method_22907(class_7833.field_40716.rotationDegrees(amount * 55f * side)); }
            case 4 -> { float s = 1f + amount * .35f; matrices.method_22905(s, s, s); matrices.method_22904(0.0, amount * 0.15, -amount * 0.25); }
        }
    }
}
