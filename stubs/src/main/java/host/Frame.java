// Part of the stand-in game: the frame report. Each draw of a frame is kept as an entry and printed as one line.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Frame {
    /**
     * One draw: kind is post, draw or blit; name the chain pass or shader; uniforms the values the mod set.
     */
    public record Entry(String kind, String name, Map<String, String> uniforms, Map<Integer, String> textures, String line) {
        /** The first component of a uniform the mod set. */
        public float value(String uniform) {
            String v = uniforms.get(uniform);
            if (v == null) throw new IllegalArgumentException(uniform + " was not set in: " + line);
            return Float.parseFloat(v.replace("[", "").split(",")[0].trim().replace("]", ""));
        }

        @Override
        public String toString() {
            return line;
        }
    }

    private static List<Entry> current = new ArrayList<>();
    private static List<Entry> last = List.of();

    private Frame() {
    }

    static void begin() {
        current = new ArrayList<>();
    }

    static void end() {
        last = List.copyOf(current);
    }

    public static void post(String chain, String pass, Map<String, String> uniforms) {
        current.add(new Entry("post", pass, uniforms, Map.of(), "post " + chain + " pass " + pass + " " + uniforms));
    }

    public static void draw(String shader, String mode, int vertices, Map<String, String> uniforms, Map<Integer, String> textures, String blend) {
        current.add(new Entry("draw", shader, uniforms, textures,
                "draw " + shader + " " + mode + " " + vertices + " vertices " + uniforms + " textures " + textures + " " + blend));
    }

    public static void blit(int from, int to, int width, int height) {
        current.add(new Entry("blit", from + "->" + to, Map.of(), Map.of(), "blit framebuffer " + from + " -> " + to + " (" + width + "x" + height + ")"));
    }

    /** The entries of the last finished frame. */
    public static List<Entry> last() {
        return last;
    }

    public static List<Entry> last(String kind) {
        return last.stream().filter(e -> e.kind().equals(kind)).toList();
    }
}
