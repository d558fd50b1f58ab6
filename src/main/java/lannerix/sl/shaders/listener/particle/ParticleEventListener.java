/*
 * Draws shader particles once per frame at the after-weather stage when no Iris shader pack is in
 * use, and forgets all tracked particles when a client-side level unloads. The nested Tracker
 * holds registered particles weakly and groups the live ones by a batch key from type, data and
 * params. For each group it sets that effect type's blend mode and shader, applies the first
 * particle's uniforms and draws all the group's quads in one call.
 */
package lannerix.sl.shaders.listener.particle;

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
import net.neoforged.neoforge.event.level.LevelEvent;

import lannerix.sl.library.annotations.PerformanceCritical;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.particles.ShaderParticleBatchKey;
import lannerix.sl.shaders.system.particles.particles.AShaderParticle;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticleInstance;

@PerformanceCritical
public class ParticleEventListener {

  @SubscribeEvent
  public static void onLevelOff(LevelEvent.Unload event) {
    // Server-side unloads are ignored; the client tracker is emptied so particles from the old
    // level are not drawn in the next one.
    if (event.getLevel().isClientSide()) {
      Tracker.ACTIVE.clear();
    }
  }

  @SubscribeEvent
  public static void onRenderLevel(RenderLevelStageEvent event) {
    // With an Iris pack active, this listener draws nothing.
    boolean isIrisPackOn = SLMShaders.isIris && IrisApi.getInstance().isShaderPackInUse();
    if (isIrisPackOn) {
      return;
    }

    Minecraft mc = Minecraft.getInstance();

    RenderLevelStageEvent.Stage captureStage = isIrisPackOn
      ? RenderLevelStageEvent.Stage.AFTER_LEVEL
      : RenderLevelStageEvent.Stage.AFTER_WEATHER;

    if (event.getStage() == captureStage) {
      Camera camera = mc.gameRenderer.getMainCamera();
      float tickDelta = event.getPartialTick().getGameTimeDeltaPartialTick(false);
      Tracker.renderAllBatched(camera, tickDelta);
    }
  }

  public static class Tracker {
    /**
     * Held weakly: particles drop out once nothing else references them, while dead but reachable
     * ones stay and are skipped.
     */
    private static final Set<AShaderParticle<?>> ACTIVE = Collections
      .newSetFromMap(new WeakHashMap<>());

    public static void register(AShaderParticle<?> particle) {
      ACTIVE.add(particle);
    }

    public static void renderAllBatched(Camera camera, float tickDelta) {
      if (ACTIVE.isEmpty()) {
        return;
      }

      // Equal keys merge into one batch, so ten live particles of one type with equal data and
      // params cost a single draw.
      Map<ShaderParticleBatchKey, List<AShaderParticle<?>>> batches = new HashMap<>();

      for (AShaderParticle<?> particle : ACTIVE) {
        if (particle.isAlive()) {
          ShaderParticleBatchKey key = new ShaderParticleBatchKey(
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
      // The depth test stays on but depth writes are off, so world geometry hides particles while
      // particles do not hide each other.
      RenderSystem.depthMask(false);
      RenderSystem.enableDepthTest();
      RenderSystem.depthFunc(515);

      Window window = Minecraft.getInstance().getWindow();
      Tesselator tesselator = Tesselator.getInstance();

      for (Map.Entry<ShaderParticleBatchKey, List<AShaderParticle<?>>> entry : batches.entrySet()) {
        ShaderParticleBatchKey key = entry.getKey();
        List<AShaderParticle<?>> particles = entry.getValue();

        ShaderInstance shader = RegistryShaderParticleInstance.get(key.effectType());
        if (shader == null || particles.isEmpty()) {
          continue;
        }

        // The blend function is set per batch by the effect type, since the setup above only
        // enables blending.
        key.effectType().startBlend();
        RenderSystem.setShader(() -> shader);
        // Uniforms for the whole batch are read from its first particle.
        particles.getFirst().applyShaderParticleUniforms(shader, window);

        BufferBuilder buffer = tesselator.begin(
          VertexFormat.Mode.QUADS,
          DefaultVertexFormat.PARTICLE
        );

        for (AShaderParticle<?> particle : particles) {
          particle.buildGeometry(buffer, camera, tickDelta);
        }

        BufferUploader.drawWithShader(buffer.buildOrThrow());
      }

      // Restores depth writes and the default blend state after the batches changed them.
      RenderSystem.depthMask(true);
      RenderSystem.disableBlend();
      RenderSystem.defaultBlendFunc();
    }
  }
}
