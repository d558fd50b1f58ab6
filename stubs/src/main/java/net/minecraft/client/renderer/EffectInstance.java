// Stand-in for the game's EffectInstance: a post pass program read from shaders/program/<name>.json of its namespace.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;

import java.io.IOException;
import java.util.Map;

import host.ShaderJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class EffectInstance {
    private final String name;
    private final ShaderJson program;

    public EffectInstance(ResourceProvider provider, String name) throws IOException {
        ResourceLocation id = ResourceLocation.parse(name);
        this.name = id.toString();
        // Only the JSON is read in this stub; the game also compiles the GLSL programs it names.
        this.program = new ShaderJson(provider, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "shaders/program/" + id.getPath() + ".json"));
    }

    public String getName() {
        return name;
    }

    public Uniform getUniform(String name) {
        return program.uniforms.get(name);
    }

    public Map<String, String> setValues() {
        return program.setValues();
    }
}
