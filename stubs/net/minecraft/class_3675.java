// Stand-in for Minecraft's InputUtil (class_3675): keys and their English display names.
package net.minecraft;

public class class_3675 {
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) { this.type = type; this.code = code; }

        public class_2561 method_27445() { return class_2561.method_43470(type == class_307.field_1672 ? mouse() : key()); }

        private String mouse() {
            return switch (code) { case 0 -> "Left Button"; case 1 -> "Right Button"; case 2 -> "Middle Button"; default -> "Button " + (code + 1); };
        }

        // GLFW key codes; printable ASCII keys use their own character.
        private String key() {
            return switch (code) {
                case -1 -> "Not Bound"; case 32 -> "Space"; case 256 -> "Escape"; case 257 -> "Enter"; case 258 -> "Tab";
                case 259 -> "Backspace"; case 260 -> "Insert"; case 261 -> "Delete"; case 262 -> "Right Arrow"; case 263 -> "Left Arrow";
                case 264 -> "Down Arrow"; case 265 -> "Up Arrow"; case 266 -> "Page Up"; case 267 -> "Page Down"; case 268 -> "Home";
                case 269 -> "End"; case 280 -> "Caps Lock"; case 340 -> "Left Shift"; case 341 -> "Left Control"; case 342 -> "Left Alt";
                case 344 -> "Right Shift"; case 345 -> "Right Control"; case 346 -> "Right Alt";
                default -> code > 32 && code < 127 ? String.valueOf((char) code) : code >= 290 && code <= 314 ? "F" + (code - 289)
                        : code >= 320 && code <= 329 ? "Keypad " + (code - 320) : "Key " + code;
            };
        }
    }

    public enum class_307 {
        field_1668, field_1672;

        public class_306 method_1447(int code) { return new class_306(this, code); }
    }
}
