// Stand-in for Minecraft's AbstractBlock (class_4970): only the nested block-state base with its outline shape.
package net.minecraft;

public abstract class class_4970 {
    public abstract static class class_4971 {
        private final class_265 outline;

        protected class_4971(class_265 outline) { this.outline = outline; }

        public class_265 method_26218(class_1922 world, class_2338 pos) { return outline; }
    }
}
