// Stand-in for Fabric API's PayloadTypeRegistry (kept by LocalConnection).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.*;

public interface PayloadTypeRegistry<B> {
    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);
    static PayloadTypeRegistry<class_9129> playC2S() { return LocalConnection.C2S; }
    static PayloadTypeRegistry<class_9129> playS2C() { return LocalConnection.S2C; }
}
