// Stand-in for Fabric API's Event: listeners in order, invoker rebuilt on register.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.*;
import java.util.function.Function;

public class Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> factory;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> factory) { this.type = type; this.factory = factory; update(); }
    public final T invoker() { return invoker; }

    public void register(T listener) {
        // Unlike Fabric's register, this one does not reject a null listener; the null is stored
        // and fails only when the invoker runs.
        listeners.add(listener);
        update();
    }

    @SuppressWarnings("unchecked")
    private void update() { invoker = factory.apply(listeners.toArray((T[]) Array.newInstance(type, 0))); }
}
