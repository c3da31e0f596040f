// Stand-in for Minecraft's World (class_1937): a map of entities by id and of set blocks (others are air).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = key("overworld"), field_25180 = key("the_nether"), field_25181 = key("the_end");
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public class_5321<class_1937> dimension = field_25179;

    private static class_5321<class_1937> key(String path) { return new class_5321<>(class_2960.method_60655("minecraft", path)); }

    public class_5321<class_1937> method_27983() { return dimension; }
    public class_1297 method_8469(int id) { return entities.get(id); }
    public List<? extends class_1657> method_18456() { return all(class_1657.class); }

    protected <T> List<T> all(Class<T> type) { return entities.values().stream().filter(type::isInstance).map(type::cast).toList(); }

    // Stand-in: entities join and leave the world through these.
    public void addEntity(class_1297 entity) {
        entity.removed = false;
        entities.put(entity.method_5628(), entity);
    }

    public void removeEntity(class_1297 entity) {
        entity.removed = true;
        entities.remove(entity.method_5628());
    }

    /**
     * A position never set reads as air in this stub, unlike Minecraft, which reads it from the
     * loaded chunk.
     */
    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2680.AIR); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = state == class_2680.AIR ? blocks.remove(pos) : blocks.put(pos, state);
        return (old == null ? class_2680.AIR : old) != state;
    }
}
