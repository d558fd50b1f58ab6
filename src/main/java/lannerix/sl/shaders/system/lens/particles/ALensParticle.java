package lannerix.sl.shaders.system.lens.particles;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.annotations.Internal;
import lannerix.sl.library.annotations.PerformanceCritical;
import lannerix.sl.shaders.system.lens.LensEffectList;
import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleData;
import lannerix.sl.shaders.system.lens.particles.data.LensParticleShape;

/**
 * Abstract base class of Lens particles like {@link ChromaticAberrationParticle}, etc.
 *
 * @param <T> The typed lens data for this particle.
 */
@PerformanceCritical
public abstract class ALensParticle<T extends ILensParticleEffectParams> extends TextureSheetParticle {
    /**
     * Counts ticks since spawn; subclasses send it to the shader as their time uniform.
     */
    protected float elapseTime;
    private final LensParticleData data;
    /**
     * Kept apart from quadSize so the shrink in tick scales from the spawn size, not from an
     * already shrunk one.
     */
    private final float initialQuadSize;

    protected ALensParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet, LensParticleData data) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.quadSize = data.size();
        this.initialQuadSize = data.size();
        this.lifetime = data.lifeTime();
        this.gravity = data.gravity();
        this.data = data;

        // A velocity set in the data overrides the speeds passed to the constructor.
        data.velocity().ifPresentOrElse(
                this::applySpeed,
                () -> this.applySpeed(xSpeed, ySpeed, zSpeed)
        );

        // Only the first sprite of the set is used; its UV bounds become SpriteMin and SpriteMax.
        this.setSprite(spriteSet.get(0, 1));
    }

    private void applySpeed(Vec3 velocity) {
        this.xd = velocity.x;
        this.yd = velocity.y;
        this.zd = velocity.z;
    }

    private void applySpeed(double xS, double yS, double zS) {
        this.xd = xS;
        this.yd = yS;
        this.zd = zS;
    }

    @Override
    public void tick() {
        // During the last 20 ticks the quad shrinks linearly to zero. With size 2 and 10 ticks
        // left, quadSize is 2 * 10 / 20 = 1. The max keeps it from going negative once age passes
        // lifetime.
        if (data.allowSizeChange()) {
            int remainingTicks = lifetime - age;
            if (remainingTicks <= 20) {
                this.quadSize = initialQuadSize * Math.max(0, remainingTicks / 20f);
            }
        }

        // Incremented before super.tick so the count still advances on the tick the particle is
        // removed.
        this.elapseTime++;
        super.tick();
    }

    /**
     * Disables rendering.
     */
    @Override
    @NotNull
    public final ParticleRenderType getRenderType() {
        // The vanilla particle pass draws nothing; geometry is built through buildGeometry and
        // drawn by the lens shader instead.
        return ParticleRenderType.NO_RENDER;
    }

    public LensParticleShape getShape() {
        return data.particleShape();
    }

    public int getShapeId() {
        // The shader receives the enum ordinal, so reordering LensParticleShape constants changes
        // which shape the shader draws.
        return getShape().ordinal();
    }

    public LensParticleData data() {
        return data;
    }

    /**
     * Returns the Lens type of this particle.
     */
    public abstract LensEffectList type();
    /**
     * Returns the typed lens data for this particle.
     */
    public abstract T params();

    /**
     * Shader for the particle must contain the uniforms listed below.
     * "Shape" for the particle shape.
     * "SpriteMin" for the minimum UV limit.
     * "SpriteMax" for the maximum UV limit.
     * "ScreenSize" for the size of the screen.
     */
    @Internal
    public final void applyShaderParticleUniforms(ShaderInstance shader, Window window) {
        // safeGetUniform does not fail on a uniform the shader lacks, so a missing name silently
        // has no effect.
        shader.safeGetUniform("Shape")
                .set(getShapeId());
        shader.safeGetUniform("SpriteMin")
                .set(sprite.getU0(), sprite.getV0());
        shader.safeGetUniform("SpriteMax")
                .set(sprite.getU1(), sprite.getV1());
        shader.safeGetUniform("ScreenSize")
                .set((float) window.getWidth(), (float) window.getHeight());

        // Shared uniforms are set first, so an effect could overwrite one of them by using the
        // same name.
        this.applyEffectUniforms(shader, window);
    }

    /**
     * Apply uniforms for the particles.
     * Shader for the particle must contain uniforms declared in the implementation class.
     */
    protected abstract void applyEffectUniforms(ShaderInstance shader, Window window);

    /**
     * Routes to the vanilla quad builder, which getRenderType keeps the normal pipeline from
     * calling.
     */
    public void buildGeometry(VertexConsumer buffer, Camera camera, float tickDelta) {
        super.render(buffer, camera, tickDelta);
    }
}
