// Stand-in for Minecraft's StatusEffectFogModifier (class_7286): applies while the entity has its effect.
package net.minecraft;

public abstract class class_7286 {
    // Stand-in: the translation key of the effect this modifier reacts to.
    protected abstract String effectKey();

    public boolean method_42593(class_5636 submersion, class_1297 entity) {
        return entity instanceof class_1309 living && living.method_6026().stream()
                .anyMatch(e -> e.method_5579().comp_349().method_5567().equals(effectKey()));
    }
}
