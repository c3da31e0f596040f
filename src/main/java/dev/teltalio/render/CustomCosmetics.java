/*
 * Loads box models from JSON files in the config folder teltalio/cosmetics into the shared MODELS
 * list, and draws one chosen model as a set of boxes. reload clears MODELS and writes a sample
 * file if none exists. It then parses up to 32 .json files in sorted name order. render reads
 * MODELS, so it draws nothing until reload has added at least one model.
 */
package dev.teltalio.render;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

import org.slf4j.LoggerFactory;

public final class CustomCosmetics {
    /**
     * One box, given as a corner offset and a size. A color of 0 means the theme color; any other
     * value is an opaque ARGB color.
     */
    public record Part(double x,double y,double z,double w,double h,double d,int color) {}
    public record Model(String name,List<Part> parts,boolean headAnchored) {}
    /**
     * A mutable list that reload fills and render reads. Its index order follows the sorted file
     * names.
     */
    public static final List<Model> MODELS = new ArrayList<>();

    public static String reload() {
        MODELS.clear();
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("teltalio/cosmetics");
        try {
            Files.createDirectories(dir);
            Path sample = dir.resolve("01-crystal.json");
            if (!Files.exists(sample)) Files.writeString(sample, "{\"name\":\"Crystal\",\"anchor\":\"head\",\"boxes\":[\n"
                    + "  {\"x\":-0.08,\"y\":-0.82,\"z\":-0.08,\"w\":0.16,\"h\":0.32,\"d\":0.16,\"color\":\"theme\"},\n"
                    + "  {\"x\":-0.16,\"y\":-0.72,\"z\":-0.04,\"w\":0.32,\"h\":0.10,\"d\":0.08,\"color\":\"#F2DFFF\"}\n"
                    + "]}\n");
            try (Stream<Path> files = Files.list(dir)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().limit(32).toList()) {
                    // Files larger than 65,536 bytes are skipped without a log entry.
                    if (Files.size(file) > 65_536) continue;
                    try {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        List<Part> parts = new ArrayList<>();
                        // A missing boxes array or a malformed box throws, and the whole file is
                        // then logged and skipped, so no partial model is added.
                        for (JsonElement value : json.getAsJsonArray("boxes")) {
                            // A model keeps at most 128 boxes; further entries are ignored.
                            if (parts.size() >= 128) break;
                            JsonObject box = value.getAsJsonObject();
                            String color = box.has("color") ? box.get("color").getAsString() : "theme";
                            // A color of "#F2DFFF" becomes 0xFFF2DFFF, while a missing color or
                            // "theme" becomes 0.
                            parts.add(new Part(number(box, "x", -4, 4), number(box, "y", -2, 5), number(box, "z", -4, 4),
                                    number(box, "w", .001, 4), number(box, "h", .001, 4), number(box, "d", .001, 4),
                                    color.equals("theme") ? 0 : 0xff000000 | Integer.parseInt(color.replace("#", ""), 16)));
                        }
                        // Only "body" makes headAnchored false, and any other anchor value counts
                        // as head-anchored. Legacy boxes have y replaced by 1.5 - y - h, so y=0.2
                        // with h=0.3 becomes 1.0.
                        String anchor = json.has("anchor") ? json.get("anchor").getAsString() : "legacy";
                        // legacy models use a flipped vertical axis
                        if (anchor.equals("legacy")) parts = parts.stream().map(p -> new Part(p.x, 1.5 - p.y - p.h, p.z,
                                p.w, p.h, p.d, p.color)).toList();
                        // The name falls back to the file name, and the parts are copied into an
                        // unmodifiable list.
                        MODELS.add(new Model(json.has("name") ? json.get("name").getAsString() : file.getFileName().toString(),
                                List.copyOf(parts), !anchor.equals("body")));
                    } catch (Exception ex) { LoggerFactory.getLogger("Teltalio").warn("Invalid cosmetic {}", file, ex); }
                }
            }
            // An I/O error outside the per-file block returns the failure message and leaves
            // MODELS with whatever had been added up to that point.
            return "Загружено моделей: " + MODELS.size();
        } catch (Exception e) { return "Не удалось загрузить модели"; }
    }
    /**
     * Reads a required number, rejects NaN and infinities, and clamps the rest: x=9 becomes 4 and
     * w=0 becomes 0.001. A missing key throws, which skips the file.
     */
    private static double number(JsonObject box,String key,double min,double max){double v=box.get(key).getAsDouble();if(!Double.isFinite(v))throw new IllegalArgumentException(key);return Math.clamp(v,min,max);}

    public static void render(class_4588 consumer, class_4587 matrices, class_243 pos, float yaw, double scale, int theme, int selected) {
        if (MODELS.isEmpty()) return;
        // The selected index is clamped, so -1 picks the first model and any index past the end
        // picks the last.
        Model model = MODELS.get(Math.clamp(selected, 0, MODELS.size() - 1));
        // Pushes the matrix stack, moves to pos, rotates by -yaw about class_7833.field_40716 and
        // scales uniformly. The pop at the end undoes all of this.
        matrices.method_22903(); matrices.method_22904(pos.field_1352, pos.field_1351, pos.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw)); matrices.method_22905((float)scale,(float)scale,(float)scale);
        // Custom colors keep the theme's alpha byte and use their own RGB, so theme 0x80112233
        // with part color 0xFFF2DFFF draws 0x80F2DFFF.
        for (Part p : model.parts) VisualEngine.box(consumer, matrices, p.x,p.y,p.z,p.w,p.h,p.d, p.color == 0 ? theme : (theme & ~0xffffff) | (p.color & 0xffffff));
        matrices.method_22909();
    }
}
