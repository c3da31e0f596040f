/*
 * Passes text bound for the font renderer through NameProtection.replace. Strings and ordered text
 * are swapped at the head of both the draw methods and the width methods, so measured width
 * matches what is drawn. The width method that takes a class_5348 needs a round trip: text is
 * converted to ordered form, replaced, then rebuilt.
 */
package dev.teltalio.mixin;

import dev.teltalio.TeltalioClient;
import dev.teltalio.feature.NameProtection;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_327.class)
public class NameProtectMixin {
    @ModifyVariable(method = {"method_71796(Ljava/lang/String;FFIZI)Lnet/minecraft/class_327$class_11465;", "method_1727(Ljava/lang/String;)I"}, at = @At("HEAD"), argsOnly = true)
    private String teltalio$string(String text) { return NameProtection.replace(text); }

    @ModifyVariable(method = {"method_71795(Lnet/minecraft/class_5481;FFIZZI)Lnet/minecraft/class_327$class_11465;", "method_30880(Lnet/minecraft/class_5481;)I"}, at = @At("HEAD"), argsOnly = true)
    private class_5481 teltalio$ordered(class_5481 text) { return NameProtection.replace(text); }

    @ModifyVariable(method = "method_27525(Lnet/minecraft/class_5348;)I", at = @At("HEAD"), argsOnly = true)
    private class_5348 teltalio$width(class_5348 text) {
        // Values that are not text, and the case where the module is off, pass through unchanged.
        if (!(text instanceof class_2561 t) || TeltalioClient.CONFIG == null || !TeltalioClient.CONFIG.on("nameprotect")) return text;
        class_5481 original = t.method_30937(), changed = NameProtection.replace(original);
        // An identity check: if replace returns the same object, the original text is kept instead
        // of being rebuilt.
        return original == changed ? text : toText(changed);
    }

    /**
     * Appends one literal per code point carrying that code point's style, so "ab" becomes two
     * one-character children; Character.toChars keeps supplementary characters whole.
     */
    private static class_2561 toText(class_5481 text) {
        class_5250 result = class_2561.method_43473();
        text.accept((index, style, cp) -> { result.method_10852(class_2561.method_43470(new String(Character.toChars(cp))).method_10862(style)); return true; });
        return result;
    }
}
