package lannerix.sl.shaders.system.overlay.effects;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.helper.chain.ShaderUniformsHelper;
import lannerix.sl.shaders.system.IPhaseChain;
import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import lannerix.sl.shaders.system.overlay.handler.OverlayShaderHandler;
import lannerix.sl.shaders.system.overlay.registry.RegistryShaderOverlayInstance;

/**
 * Screen-space vignette overlay effect.
 *
 * <p>Renders the "mask.png" texture as a full-screen quad with the overlay shader,
 * animating with the phase system.</p>
 */
@OnlyIn(Dist.CLIENT)
public class VignetteOverlayEffect implements IOverlayEffect, IPhaseChain {

    private final String id;
    private final OverlayEffectList type;
    private final OverlayShaderHandler handler;
    private final ShaderPhaseManager phaseManager;
    private final float intensity;
    private final RGB color;
    private final Minecraft mc;

    /**
     * Constructs a new vignette overlay effect.
     *
     * @param mc         Minecraft instance
     * @param id         ID of the effect
     * @param inTime     fade-in duration (ticks)
     * @param holdTime   hold duration (ticks)
     * @param outTime    fade-out duration (ticks)
     * @param intensity  base intensity multiplier
     * @param color      vignette RGB color
     */
    public VignetteOverlayEffect(Minecraft mc, String id, int inTime, int holdTime, int outTime, float intensity, RGB color) {
        this.mc = mc;
        this.id = id;
        this.type = OverlayEffectList.VIGNETTE;
        this.intensity = intensity;
        this.color = color;

        this.phaseManager = new ShaderPhaseManager();
        // Phases are triggered before the handler exists, so the handler's first tick already
        // reads running phases.
        this.phaseManager.trigger(inTime, holdTime, outTime);

        // The handler holds references back to this effect; dispose runs through onFinished once
        // the phases end.
        this.handler = new OverlayShaderHandler(
                this.phaseManager,
                this::dispose,
                this::updateUniformsAndRender
        );

        // Registration comes last so the listener never sees a half-built effect.
        registerEffect();
    }

    /**
     * Updates shader uniforms and draws a full-screen quad with the overlay shader.
     *
     * @param progress current effect progress [0..1]
     */
    private void updateUniformsAndRender(float progress) {
        ShaderInstance shader = RegistryShaderOverlayInstance.get(type);
        // The frame is skipped while the shader is not yet loaded or registered.
        if (shader == null) return;

        Window window = mc.getWindow();
        // GUI-scaled size matches the GUI coordinate space used by the quad vertices below.
        float width = window.getGuiScaledWidth();
        float height = window.getGuiScaledHeight();

        // Convert RGB to float array
        float[] arrayColor = color.asFloatArray();

        // Update uniforms
        ShaderUniformsHelper.setUniformSafe(shader, "u_Time", handler.elapseTime);
        ShaderUniformsHelper.setUniformSafe(shader, "u_ScreenSize", width, height);
        // Progress scales the base intensity, e.g. intensity 0.8 at progress 0.5 gives 0.4.
        ShaderUniformsHelper.setUniformSafe(shader, "u_Intensity", intensity * progress);
        ShaderUniformsHelper.setUniformSafe(shader, "u_Color", arrayColor[0], arrayColor[1], arrayColor[2]);

        // Setup rendering state
        RenderSystem.setShader(() -> shader);
        // The mask goes in slot 0, the first sampler of the shader.
        RenderSystem.setShaderTexture(0, OverlayEffectList.MASK);

        // Build full-screen quad
        Tesselator tess = Tesselator.getInstance();
        BufferBuilder bb = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);

        // The four corners span the full GUI area, with UVs 0..1 so the whole mask is stretched
        // over the screen.
        bb.addVertex(0.0f, 0.0f, 0.0f).setUv(0.0f, 0.0f);
        bb.addVertex(0.0f, height, 0.0f).setUv(0.0f, 1.0f);
        bb.addVertex(width, height, 0.0f).setUv(1.0f, 1.0f);
        bb.addVertex(width, 0.0f, 0.0f).setUv(1.0f, 0.0f);

        MeshData meshData = bb.build();
        // The draw is skipped when build returns null.
        if (meshData != null)
            BufferUploader.drawWithShader(meshData);
    }

    @Override
    public String shaderId() {
        return id;
    }

    @Override
    public OverlayEffectList effectType() {
        return type;
    }

    @Override
    public OverlayShaderHandler overlayHandler() {
        return handler;
    }

    @Override
    public ShaderPhaseManager phaseManager() {
        return phaseManager;
    }
}
