// Stand-in for the game's PostChain: reads the post-chain JSON (targets, passes), loads each pass's program,
// and on process records each pass with the uniform values the mod set in the frame report. Draws nothing.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import host.Frame;
import host.ShaderJson;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain {
    private final ResourceLocation location;
    private final List<String> targets = new ArrayList<>();
    public List<PostPass> passes = new ArrayList<>();

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.location = location;
        JsonObject json = ShaderJson.read(resourceManager, location);
        if (json.has("targets")) {
            for (JsonElement t : json.getAsJsonArray("targets")) targets.add(t.isJsonObject() ? t.getAsJsonObject().get("name").getAsString() : t.getAsString());
        }
        for (JsonElement p : json.getAsJsonArray("passes")) {
            JsonObject pass = p.getAsJsonObject();
            String in = pass.get("intarget").getAsString();
            String out = pass.get("outtarget").getAsString();
            checkTarget(in);
            checkTarget(out);
            // Pass uniforms and auxtargets are ignored here; the game reads both.
            passes.add(new PostPass(new EffectInstance(resourceManager, pass.get("name").getAsString())));
        }
    }

    private void checkTarget(String name) throws IOException {
        if (!name.equals("minecraft:main") && !targets.contains(name)) {
            throw new IOException("Target '" + name + "' does not exist in " + location);
        }
    }

    /** No buffers are kept here, so there is nothing to resize. */
    public void resize(int width, int height) {
    }

    public void process(float partialTicks) {
        for (PostPass pass : passes) {
            Frame.post(location.toString(), pass.getEffect().getName(), pass.getEffect().setValues());
        }
    }

    public void close() {
        passes.clear();
    }
}
