// Stand-in for Minecraft's EntityRenderer (class_897): fills render states; light and shadow queries.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    public abstract S method_55269();

    public void method_62354(T entity, S state, float tickProgress) {
        state.field_53328 = entity.field_6012 + tickProgress;
        state.field_53333 = entity.method_5767();
        state.field_53337 = entity.method_5477();
    }
}
