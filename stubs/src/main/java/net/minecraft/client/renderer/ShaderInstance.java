// Stand-in for the game's ShaderInstance: a core shader read from shaders/core/<path>.json (uniforms); no GLSL.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import host.ShaderJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private static final AbstractUniform DUMMY = new AbstractUniform();
    private final String name;
    private final ShaderJson program;
    private final VertexFormat vertexFormat;

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        this.name = location.toString();
        this.vertexFormat = vertexFormat;
        this.program = new ShaderJson(provider, ResourceLocation.fromNamespaceAndPath(location.getNamespace(), "shaders/core/" + location.getPath() + ".json"));
    }

    public String getName() {
        return name;
    }

    public Uniform getUniform(String name) {
        return program.uniforms.get(name);
    }

    public AbstractUniform safeGetUniform(String name) {
        Uniform uniform = getUniform(name);
        return uniform != null ? uniform : DUMMY;
    }

    public Map<String, String> setValues() {
        return program.setValues();
    }
}
