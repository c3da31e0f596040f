// Stand-in for Minecraft's LivingEntityRenderer (class_922): owns the model and its feature renderers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10017, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    public class_922(M model) { field_4737 = model; }

    @Override public M method_4038() { return field_4737; }

    public final boolean method_4046(class_3887<S, M> feature) { return field_4738.add(feature); }

    // Stand-in for the model draw: runs every feature renderer on the state.
    public void render(S state, class_4587 matrices, class_11659 queue, int light) {
        for (class_3887<S, M> feature : field_4738) feature.method_4199(matrices, queue, light, state, 0f, 0f);
    }
}
