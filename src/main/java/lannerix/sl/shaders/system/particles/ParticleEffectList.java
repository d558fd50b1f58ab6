/*
 * Lists the shader particle effects and pairs each shader resource path with a blend setup.
 * buildShaderInstance loads the shader at that path, resolved through SLMShaders.IDENTIFIER, using
 * the particle vertex format. startBlend applies the paired blend function before drawing. Every
 * constant except ECLIPSE uses source-alpha additive blending. ECLIPSE falls back to the default
 * blend function.
 */
package lannerix.sl.shaders.system.particles;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

import lannerix.sl.shaders.SLMShaders;

public enum ParticleEffectList {
    EMBER(ParticleEffectList::SRC_ALPHA, "particles/ember"),
    GLOW_FIRE(ParticleEffectList::SRC_ALPHA, "particles/glow_fire"),
    PRISM(ParticleEffectList::SRC_ALPHA, "particles/prism"),
    RUNE(ParticleEffectList::SRC_ALPHA, "particles/rune"),
    WIND(ParticleEffectList::SRC_ALPHA, "particles/wind"),
    ECLIPSE(ParticleEffectList::DEFAULT, "particles/eclipse"),
    GLOW_SPHERE(ParticleEffectList::SRC_ALPHA, "particles/glow_sphere"),
    GLOW_LINES(ParticleEffectList::SRC_ALPHA, "particles/glow_lines"),
    BI_GLOW_LINE(ParticleEffectList::SRC_ALPHA, "particles/bi_glow_line"),
    BI_GLOW_OSCILLATING_LINE(ParticleEffectList::SRC_ALPHA, "particles/bi_glow_oscillating_line"),
    LIGHTNING(ParticleEffectList::SRC_ALPHA, "particles/lightning");
    private final String rl;
    private final Runnable blender;
    ParticleEffectList(Runnable blender, String rl) {
        this.blender = blender;
        this.rl= rl;
    }
    /**
     * Each call constructs a new ShaderInstance, so repeated calls load the resource again rather
     * than reusing one.
     */
    public ShaderInstance buildShaderInstance(ResourceProvider provider) throws IOException {
        return new ShaderInstance(provider, SLMShaders.IDENTIFIER.location(rl), DefaultVertexFormat.PARTICLE);
    }
    public void startBlend() {
        blender.run();
    }
    /**
     * Scales the incoming colour by its alpha and adds it to the destination unscaled. For
     * example, a source of 0.5 red at alpha 0.5 adds 0.25 red, so overlapping particles brighten
     * instead of covering each other.
     */
    private static void SRC_ALPHA() {
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
    }
    /**
     * Restores the renderer's standard alpha blending for effects that should occlude what lies
     * behind them.
     */
    private static void DEFAULT() {
        RenderSystem.defaultBlendFunc();
    }
}
