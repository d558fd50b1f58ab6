// Part of the stand-in game: reads a shader or post-program JSON (its uniforms) and lists the
// uniform values the mod set, for the frame report.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public final class ShaderJson {
    public final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderJson(ResourceProvider provider, ResourceLocation file) throws IOException {
        JsonObject json = read(provider, file);
        // Only the uniforms array is read; samplers, programs and blend settings in the file are
        // ignored, whereas the game's shader loader reads them too.
        if (json.has("uniforms")) {
            for (JsonElement u : json.getAsJsonArray("uniforms")) {
                Uniform uniform = Uniform.fromJson(u.getAsJsonObject());
                uniforms.put(uniform.getName(), uniform);
            }
        }
    }

    public static JsonObject read(ResourceProvider provider, ResourceLocation file) throws IOException {
        try (InputStream in = provider.open(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid JSON " + file + ": " + e.getMessage(), e);
        }
    }

    /** The uniforms the mod has set, by name. */
    public Map<String, String> setValues() {
        Map<String, String> out = new TreeMap<>();
        uniforms.values().stream().filter(Uniform::isDirty).forEach(u -> out.put(u.getName(), u.valueString()));
        return out;
    }
}
