/*
 * Builds the full default set of modules, options and HUD positions in the constructor. load then
 * lays saved JSON over those defaults through read, and save writes the object back with Gson. The
 * transient fields (labels, descriptions, ranges, choice lists) are never written, so text and
 * limits always come from the code. Only enabled flags, binds, option values, macros, deaths, HUD
 * positions and the top-level settings persist. Callers look modules up by id with on, module, get
 * and is, change values in place, then call save.
 */
package dev.teltalio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

/** Every module, option, bind, macro and saved value of the client, kept in config/teltalio.json. */
public final class TeltalioConfig {
    /**
     * toJson(this) writes every non-transient field of this object by reflection, including the
     * public lists and maps.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Insertion order follows the constructor, so modules keep a stable order when saved and when
     * iterated in keyPressed.
     */
    public final Map<String, Module> modules = new LinkedHashMap<>();
    public final List<Macro> macros = new ArrayList<>();
    /**
     * Each entry carries its server and dimension, so one list holds the deaths of every world;
     * read adds saved entries without a limit.
     */
    public final List<DeathPoint> deaths = new ArrayList<>();
    public final Map<String, Position> hud = new LinkedHashMap<>();
    public final List<String> allies = new ArrayList<>();
    public final List<String> nickAliases = new ArrayList<>();
    public String protectedName = "Player";
    /**
     * Degrees, 0..360, the same scale the hue options use; read clamps a saved value to that
     * range.
     */
    public double themeHue = 265;
    public boolean rainbow;
    /**
     * read clamps the saved scales: hudScale to 0.6..1.7 and menuScale to 0.45..1.4.
     */
    public double hudScale = 1;
    public double menuScale = 1;

    /**
     * The option order given here is the order in which get and is search them and in which they
     * are saved.
     */
    public TeltalioConfig() {
        add("trails", "Следы", "Лента за игроком при движении", "Visuals", true, num("Длина", "length", 40, 5, 120, 1),
            num("Ширина", "width", .18, .02, .6, .01), num("Прозрачность", "opacity", .7, 0, 1, .05), flag("От первого лица", "first", false), hue(275));
        add("jump", "Круги прыжка", "Кольца там, где начался прыжок", "Visuals", true, num("Длительность", "duration", 20, 5, 60, 1),
            num("Колец", "rings", 3, 1, 5, 1), num("Радиус", "radius", 1.2, .3, 3, .05), hue(300));
        add("particles", "Частицы", "Огоньки, кружащие вокруг игрока", "Visuals", false, num("Скорость", "speed", 1, .1, 5, .1),
            num("Радиус", "radius", 1, .3, 3, .05), num("Количество", "count", 16, 4, 64, 1), num("Размер", "size", .04, .01, .15, .005), hue(200));
        add("kill", "Эффект убийства", "Звук и искры при убийстве", "Visuals", true, flag("Звук своей смерти", "death", true), hue(340));
        add("blockoverlay", "Подсветка блока", "Своя рамка вместо обводки блока", "Visuals", false, flag("Заменить обводку", "outline", true),
            flag("Заливка", "fill", true), flag("Пульсация", "pulse", true), num("Прозрачность", "opacity", .2, 0, 1, .05),
            num("Толщина", "width", .012, .004, .05, .002), hue(265));
        add("crosshair", "Прицел", "Свой прицел с маркером попадания", "Visuals", false, num("Размер", "size", 5, 1, 12, 1),
            num("Зазор", "gap", 2, 0, 10, 1), num("Толщина", "thickness", 1, 1, 4, 1), choice("Стиль", "style", "Крест", "Точка", "Круг"),
            flag("Динамический", "dynamic", true), flag("Цвет цели", "target", true), flag("Обводка", "outline", true),
            flag("Точка", "dot", false), flag("Маркер попадания", "hitmarker", true), hue(265));
        add("fullbright", "Fullbright", "Яркость без источников света", "Visuals", false, num("Яркость", "brightness", 1, 0, 1, .05),
            choice("Режим", "mode", "gamma", "flat", "darkness"));
        add("aspect", "Соотношение сторон", "Растягивает картинку мира", "Visuals", false, choice("Пресет", "preset", "4:3", "16:9", "16:10", "Свой"),
            num("Своё соотношение", "ratio", 1.6, .5, 3, .01));
        add("viewmodel", "Вид рук", "Положение и размер предметов в руке", "Visuals", false, num("X", "x", 0, -1, 1, .01),
            num("Y", "y", 0, -1, 1, .01), num("Z", "z", 0, -1, 1, .01), num("Масштаб", "scale", 1, .4, 1.6, .05), flag("Обе руки", "both", false));
        add("swing", "Анимация удара", "Свой взмах и наклон руки", "Visuals", false, num("Наклон", "idle", 0, -30, 30, 1),
            choice("Стиль", "style", "Мягкий", "Выпад", "Вращение", "Рубка", "Толчок"), num("Сила", "power", 1, 0, 2, .05),
            num("Скорость", "speed", 1, .5, 3, .05));
        add("animations", "Анимации интерфейса", "Плавное появление чата, хотбара и таба", "Visuals", true,
            num("Длительность, мс", "duration", 250, 50, 1000, 10), choice("Кривая", "easing", "Плавно", "Пружина", "Мягко"),
            num("Сдвиг", "travel", 18, 0, 60, 1), flag("Чат", "chat", true), flag("Хотбар", "hotbar", true), flag("Таб", "tab", true));
        add("hud", "HUD", "Водяной знак, инвентарь, эффекты и бинды", "HUD", true, num("Прозрачность фона", "opacity", .85, 0, 1, .05),
            flag("FPS", "fps", true), flag("Сервер", "server", true), flag("Инвентарь", "inventory", false), flag("Эффекты", "effects", true),
            flag("Бинды", "binds", true), hue(265));
        add("totems", "Тотемы", "Счётчик тотемов бессмертия", "HUD", true, flag("Иконка", "icon", true), hue(50));
        add("markers", "Метки смерти", "Где ты умер в этом мире", "HUD", true, num("Лимит", "limit", 10, 1, 50, 1),
            flag("Координаты", "coords", true), flag("Луч", "beam", true), hue(0));
        add("keybinds", "Бинды и макросы", "Макросы в списке биндов HUD", "HUD", true, hue(265));
        add("badges", "Значки ролей", "Роли Teltalio над головой и в табе", "HUD", true, flag("Над головой", "heads", true), flag("В табе", "tab", true));
        add("cosmetics", "Косметика", "Нимб, крылья, корона и свои модели", "Cosmetics", false,
            choice("Стиль", "style", "Нимб", "Крылья", "Корона", "Орбита", "Своя модель", "Ушки", "Наушники", "Рога"),
            num("Прозрачность", "opacity", .85, 0, 1, .05), num("Скорость", "speed", 1, .1, 4, .1), num("Размер", "size", 1, .5, 2, .05),
            num("Своя модель", "custom", 0, 0, 31, 1), hue(285));
        add("hat", "Шляпа", "Конусная шляпа на голове", "Cosmetics", false, num("Радиус", "radius", .55, .3, .9, .01),
            num("Высота", "height", .32, .1, .8, .01), num("Прозрачность", "opacity", .8, 0, 1, .05), flag("Вращение", "spin", true), hue(320));
        add("pet", "Питомец", "Мопс, летающий рядом", "Cosmetics", false, num("Дистанция", "distance", 1.2, .5, 3, .05),
            num("Скорость", "speed", .2, .05, 1, .05), num("Размер", "size", .7, .3, 2, .05), flag("Крылья", "wings", false),
            flag("От первого лица", "first", false), hue(265));
        add("nameprotect", "NameProtect", "Скрывает твой ник в текстах игры", "Utilities", false);
        add("nickpinger", "Ник-пингер", "Звук, когда в чате называют твой ник", "Utilities", true);
        add("esp", "Цель", "Рамка и панель цели", "RV Helper", true, choice("Стиль", "style", "Углы", "Рамка", "Заливка"),
            num("Прозрачность", "opacity", .25, 0, 1, .05), num("Толщина", "width", .03, .01, .1, .005), flag("Цвет команды", "theme", true),
            flag("Панель HUD", "panel", true), hue(350));
        add("customhitbox", "Хитбоксы", "Свои хитбоксы игроков", "RV Helper", false, num("Дистанция", "range", 24, 4, 64, 1),
            choice("Кого", "scope", "Всех", "Цель"), num("Ширина", "width", .6, .3, 2, .05), num("Высота", "height", 1.8, .5, 3, .05),
            num("Глубина", "depth", .6, .3, 2, .05), num("Заливка", "fill", .12, 0, 1, .02), num("Линия", "line", .015, .005, .05, .005), hue(180));
        add("pinger", "Пингер брони", "Предупреждает о слабой броне", "RV Helper", true, num("Порог, %", "threshold", 20, 5, 80, 1),
            flag("Показывать всегда", "always", false), flag("Мигание", "flash", true), hue(30));
        add("radar", "Радар", "Игроки рядом", "RV Helper", true, num("Строк", "rows", 4, 1, 8, 1), num("Радиус", "range", 50, 8, 128, 1),
            flag("Направление", "direction", true), hue(160));
        add("glow", "Подсветка игроков", "Свечение союзников и врагов", "RV Helper", false, flag("Союзники", "allies", true),
            flag("Враги", "enemies", true), flag("Цель", "target", true));
        // Default positions for the HUD elements, as fractions in 0..1 (read clamps saved ones to
        // that range). Only names listed here can be restored, since read skips unknown names.
        for (String[] p : new String[][] {{"watermark", ".01", ".01"}, {"binds", ".01", ".14"}, {"totems", ".01", ".42"},
            {"markers", ".01", ".52"}, {"inventory", ".01", ".66"}, {"effects", ".78", ".01"}, {"radar", ".78", ".30"},
            {"notices", ".36", ".08"}, {"target", ".36", ".62"}, {"armor", ".36", ".78"}})
            hud.put(p[0], new Position(Double.parseDouble(p[1]), Double.parseDouble(p[2])));
    }

    private void add(String id, String name, String description, String category, boolean enabled, Option... options) {
        // A repeated id would replace the earlier module. List.of makes the option list
        // unmodifiable, but each Option's value stays mutable.
        modules.put(id, new Module(id, name, description, category, enabled, List.of(options)));
    }

    private static Option num(String name, String key, double value, double min, double max, double step) {
        return new Option(name, key, value, min, max, step, false);
    }

    /**
     * A toggle is a 0..1 option with step 1; is treats any value above 0 as on.
     */
    private static Option flag(String name, String key, boolean on) { return new Option(name, key, on ? 1 : 0, 0, 1, 1, true); }

    /**
     * Every colour option uses the key "hue", which TeltalioClient.color finds by suffix.
     */
    private static Option hue(double value) { return num("Цвет", "hue", value, 0, 360, 1); }

    private static Option choice(String name, String key, String... choices) {
        // The value is an index into choices. For example, three choices give max 2, so set always
        // keeps a valid index; the default is the first choice.
        Option option = new Option(name, key, 0, 0, choices.length - 1, 1, false);
        option.choices = choices;
        return option;
    }

    /**
     * An unknown id yields false rather than an exception.
     */
    public boolean on(String id) {
        Module module = modules.get(id);
        return module != null && module.enabled;
    }

    /**
     * Returns null for an unknown id; callers such as run check for it.
     */
    public Module module(String id) { return modules.get(id); }

    private static Path file() { return FabricLoader.getInstance().getConfigDir().resolve("teltalio.json"); }

    public static TeltalioConfig load() {
        TeltalioConfig config = new TeltalioConfig();
        // A missing file gives the defaults; nothing is written until save.
        if (!Files.exists(file())) return config;
        try {
            // read changes the config in place, so if it throws halfway, that half-applied object
            // is dropped below.
            config.read(JsonParser.parseString(Files.readString(file())).getAsJsonObject());
            return config;
        } catch (Exception e) {
            LoggerFactory.getLogger("Teltalio").warn("Invalid config file, defaults are used", e);
            return new TeltalioConfig();
        }
    }

    /** Puts saved values into the defaults: unknown ids and keys are skipped, numbers kept in range. */
    private void read(JsonObject json) {
        if (json.has("modules")) for (var entry : json.getAsJsonObject("modules").entrySet()) {
            Module module = modules.get(entry.getKey());
            // Ids that no longer exist are skipped, so such entries don't fail the load.
            if (module == null) continue;
            JsonObject saved = entry.getValue().getAsJsonObject();
            if (saved.has("enabled")) module.enabled = saved.get("enabled").getAsBoolean();
            if (saved.has("key")) module.key = saved.get("key").getAsInt();
            if (saved.has("options")) for (JsonElement value : saved.getAsJsonArray("options")) {
                JsonObject option = value.getAsJsonObject();
                // The value goes through set, so it is clamped and stepped; unknown keys are
                // ignored. An entry without "key" or "value" throws and sends load to the
                // defaults.
                for (Option o : module.options) if (o.key.equals(option.get("key").getAsString())) o.set(option.get("value").getAsDouble());
            }
        }
        // Macros are appended to the empty default list. name, action and key are required, and a
        // missing "enabled" means enabled.
        if (json.has("macros")) for (JsonElement value : json.getAsJsonArray("macros")) {
            JsonObject m = value.getAsJsonObject();
            Macro macro = new Macro(m.get("name").getAsString(), m.get("action").getAsString(), m.get("key").getAsInt());
            macro.enabled = !m.has("enabled") || m.get("enabled").getAsBoolean();
            macros.add(macro);
        }
        if (json.has("deaths")) for (JsonElement value : json.getAsJsonArray("deaths")) {
            JsonObject d = value.getAsJsonObject();
            deaths.add(new DeathPoint(d.get("server").getAsString(), d.get("dimension").getAsString(),
                d.get("x").getAsDouble(), d.get("y").getAsDouble(), d.get("z").getAsDouble()));
        }
        // x and y are both required, and each is clamped into 0..1.
        if (json.has("hud")) for (var entry : json.getAsJsonObject("hud").entrySet()) {
            Position position = hud.get(entry.getKey());
            if (position == null) continue;
            JsonObject saved = entry.getValue().getAsJsonObject();
            position.x = Math.clamp(saved.get("x").getAsDouble(), 0, 1);
            position.y = Math.clamp(saved.get("y").getAsDouble(), 0, 1);
        }
        // Names are appended as they are; duplicates are kept.
        if (json.has("allies")) json.getAsJsonArray("allies").forEach(name -> allies.add(name.getAsString()));
        if (json.has("nickAliases")) json.getAsJsonArray("nickAliases").forEach(name -> nickAliases.add(name.getAsString()));
        if (json.has("protectedName")) protectedName = json.get("protectedName").getAsString();
        if (json.has("themeHue")) themeHue = Math.clamp(json.get("themeHue").getAsDouble(), 0, 360);
        if (json.has("rainbow")) rainbow = json.get("rainbow").getAsBoolean();
        if (json.has("hudScale")) hudScale = Math.clamp(json.get("hudScale").getAsDouble(), .6, 1.7);
        if (json.has("menuScale")) menuScale = Math.clamp(json.get("menuScale").getAsDouble(), .45, 1.4);
    }

    /** Writes a temp file and moves it over the config, so a failed write keeps the old file. */
    public void save() {
        try {
            // The config folder may not exist yet.
            Files.createDirectories(file().getParent());
            // The temp file sits beside the target, so the move stays within one directory.
            Path temp = file().resolveSibling("teltalio.json.tmp");
            Files.writeString(temp, GSON.toJson(this));
            // REPLACE_EXISTING is needed because the config file normally already exists.
            Files.move(temp, file(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // Errors are only logged, so callers go on with the in-memory values.
            LoggerFactory.getLogger("Teltalio").error("Cannot save config", e);
        }
    }

    public static final class Module {
        /**
         * Not saved; the module id is written as its key in the "modules" object instead.
         */
        public final transient String id, name, description, category;
        public boolean enabled;
        /**
         * -1 means unbound; keyPressed ignores negative keys, so it never matches a press.
         */
        public int key = -1;
        public final List<Option> options;

        Module(String id, String name, String description, String category, boolean enabled, List<Option> options) {
            this.id = id; this.name = name; this.description = description; this.category = category;
            this.enabled = enabled; this.options = options;
        }

        /**
         * Returns the first option with this key, or 0 when none has it. For a choice option the
         * result is the index.
         */
        public double get(String key) {
            for (Option o : options) if (o.key.equals(key)) return o.value;
            return 0;
        }

        /** A toggle that is on, or a choice option whose selected choice is this word. */
        public boolean is(String key) {
            // Options are checked in order, and the first toggle with this key decides. Example:
            // crosshair has the style choices "Крест", "Точка", "Круг" and a toggle "dot".
            // is("dot") reads the toggle, while is("Точка") is true only when style is 1.
            for (Option o : options) {
                if (o.toggle() && o.key.equals(key)) return o.value > 0;
                if (o.choices.length > 0 && o.choices[(int) o.value].equals(key)) return true;
            }
            return false;
        }
    }

    /**
     * Only key and value are saved; the rest is rebuilt by the constructor.
     */
    public static final class Option {
        public final transient String name;
        public final String key;
        public double value;
        public final transient double min, max;
        private final transient double step;
        private final transient boolean toggle;
        /**
         * An empty array marks options that are not choices; is and display test its length.
         */
        public transient String[] choices = new String[0];

        Option(String name, String key, double value, double min, double max, double step, boolean toggle) {
            this.name = name; this.key = key; this.value = value; this.min = min; this.max = max; this.step = step; this.toggle = toggle;
        }

        public boolean toggle() { return toggle; }

        /** Keeps the value within min..max, on the option's step. */
        public void set(double value) { this.value = Math.clamp(min + Math.round((value - min) / step) * step, min, max); }

        public String display() {
            if (choices.length > 0) return choices[(int) value];
            // Whole steps print as integers. Steps from .01 print two decimals, and finer ones
            // such as .005 print three. Locale.ROOT keeps the dot as the decimal separator.
            return step >= 1 ? String.valueOf((long) value) : String.format(Locale.ROOT, step >= .01 ? "%.2f" : "%.3f", value);
        }
    }

    public static final class Macro {
        public final String name, action;
        public final int key;
        public boolean enabled = true;

        public Macro(String name, String action, int key) { this.name = name; this.action = action; this.key = key; }
    }

    public static final class DeathPoint {
        public final String server, dimension;
        public final double x, y, z;

        public DeathPoint(String server, String dimension, double x, double y, double z) {
            this.server = server; this.dimension = dimension; this.x = x; this.y = y; this.z = z;
        }
    }

    public static final class Position {
        /**
         * Fractions in 0..1, mutable so that positions can be changed in place and then saved.
         */
        public double x, y;

        public Position(double x, double y) { this.x = x; this.y = y; }
    }
}
