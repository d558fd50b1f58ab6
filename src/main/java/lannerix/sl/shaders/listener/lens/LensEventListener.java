/*
 * Draws lens particles through their own shaders once per frame, at the after-weather stage, when
 * no Iris shader pack is active. The listener first copies the rendered scene through
 * LensSceneCapture, then asks the nested Tracker to draw, so each shader can sample that snapshot
 * on texture unit 1. Tracker holds registered particles weakly and groups the live ones by a batch
 * key built from type, data and params. It then issues one quad draw per group, with uniforms
 * taken from the group's first particle.
 */
package lannerix.sl.shaders.listener.lens;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import lannerix.sl.library.annotations.PerformanceCritical;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.helper.capture.LensSceneCapture;
import lannerix.sl.shaders.system.lens.LensParticleBatchKey;
import lannerix.sl.shaders.system.lens.particles.ALensParticle;
import lannerix.sl.shaders.system.lens.registry.RegistryShaderLensInstance;

@PerformanceCritical
public class LensEventListener {

  @SubscribeEvent
  public static void onRenderLevel(RenderLevelStageEvent event) {
    // With an Iris pack in use, this listener neither captures nor draws at any stage.
    boolean isIrisPackOn = SLMShaders.isIris && IrisApi.getInstance().isShaderPackInUse();
    if (isIrisPackOn) {
      return;
    }

    Minecraft mc = Minecraft.getInstance();

    RenderLevelStageEvent.Stage captureStage = isIrisPackOn
      ? RenderLevelStageEvent.Stage.AFTER_LEVEL
      : RenderLevelStageEvent.Stage.AFTER_WEATHER;

    // The capture runs before the batched draw in the same stage, so the snapshot texture bound to
    // unit 1 holds this frame's scene.
    if (event.getStage() == captureStage) {
      LensSceneCapture.capture(mc);
    }

    if (event.getStage() == captureStage) {
      Camera camera = mc.gameRenderer.getMainCamera();
      float tickDelta = event.getPartialTick().getGameTimeDeltaPartialTick(false);
      Tracker.renderAllBatched(camera, tickDelta);
    }
  }

  public static class Tracker {
    /**
     * Backed by a WeakHashMap, so a particle stays only while something else references it; dead
     * but still reachable particles remain here and are just skipped when drawing.
     */
    private static final Set<ALensParticle<?>> ACTIVE = Collections
      .newSetFromMap(new WeakHashMap<>());

    public static void register(ALensParticle<?> particle) {
      ACTIVE.add(particle);
    }

    public static void renderAllBatched(Camera camera, float tickDelta) {
      if (ACTIVE.isEmpty()) {
        return;
      }

      // Particles with equal keys share one draw call; for example, three live particles where two
      // share type, data and params give two batches.
      Map<LensParticleBatchKey, List<ALensParticle<?>>> batches = new HashMap<>();

      for (ALensParticle<?> particle : ACTIVE) {
        if (particle.isAlive()) {
          LensParticleBatchKey key = new LensParticleBatchKey(
            particle.type(),
            particle.data(),
            particle.params()
          );

          batches.computeIfAbsent(key, k -> new ArrayList<>()).add(particle);
        }
      }

      if (batches.isEmpty()) {
        return;
      }

      RenderSystem.setShaderTexture(0, TextureAtlas.LOCATION_PARTICLES);
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      // Particles are depth-tested against the world but do not write to the depth buffer.
      RenderSystem.depthMask(false);
      RenderSystem.enableDepthTest();
      RenderSystem.depthFunc(515);

      Window window = Minecraft.getInstance().getWindow();
      Tesselator tesselator = Tesselator.getInstance();

      for (Map.Entry<LensParticleBatchKey, List<ALensParticle<?>>> entry : batches.entrySet()) {
        LensParticleBatchKey key = entry.getKey();
        List<ALensParticle<?>> particles = entry.getValue();

        ShaderInstance shader = RegistryShaderLensInstance.get(key.effectType());
        if (shader == null || particles.isEmpty()) {
          continue;
        }

        RenderSystem.setShader(() -> shader);
        RenderSystem.setShaderTexture(1, LensSceneCapture.getSnapshotTextureId());
        // Uniforms come from the first particle only, so every particle in the batch is drawn with
        // its values.
        particles.getFirst().applyShaderParticleUniforms(shader, window);

        BufferBuilder buffer = tesselator.begin(
          VertexFormat.Mode.QUADS,
          DefaultVertexFormat.PARTICLE
        );

        for (ALensParticle<?> particle : particles) {
          particle.buildGeometry(buffer, camera, tickDelta);
        }

        BufferUploader.drawWithShader(buffer.buildOrThrow());
      }

      // Resets depth writes and blending to their defaults for later rendering.
      RenderSystem.depthMask(true);
      RenderSystem.disableBlend();
      RenderSystem.defaultBlendFunc();
    }
  }
}
