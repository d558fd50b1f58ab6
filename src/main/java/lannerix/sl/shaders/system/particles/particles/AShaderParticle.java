/*
 * Base for client particles drawn by a shader instead of the vanilla particle pass. The
 * constructor takes size, lifetime, gravity and an optional velocity from ShaderParticleData. tick
 * shrinks the quad over its last 20 ticks. The quad's orientation comes from a facing mode picked
 * by billboardMode. Callers set shader state with applyShaderParticleUniforms, which ends by
 * calling the subclass's applyEffectUniforms, and emit the quad with buildGeometry.
 */
package lannerix.sl.shaders.system.particles.particles;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import lannerix.sl.library.annotations.Internal;
import lannerix.sl.shaders.system.BillboardMode;
import lannerix.sl.shaders.system.particles.ParticleEffectList;
import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.data.ShaderParticleData;

public abstract class AShaderParticle<T extends IShaderParticleEffectParams> extends TextureSheetParticle {
    /**
     * Scratch vector and matrix objects for onAxis. They are static, so every instance shares
     * them; they carry nothing between calls, but onAxis must not run on two threads at once.
     */
    private static final Vector3f TMP_AXIS    = new Vector3f();
    private static final Vector3f TMP_TO_CAM  = new Vector3f();
    private static final Vector3f TMP_RIGHT   = new Vector3f();
    private static final Vector3f TMP_NORMAL  = new Vector3f();
    private static final Matrix3f TMP_MAT     = new Matrix3f();

    /**
     * Counts ticks since spawn. applyShaderParticleUniforms sends it divided by 20, so 40 ticks
     * become a TimeEffect of 2.0.
     */
    protected float elapseTime;

    private final ShaderParticleData data;
    private final float initialQuadSize;

    protected AShaderParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet, ShaderParticleData data) {
        super(world, x, y, z, dx, dy, dz);

        this.quadSize = data.size();
        // Kept apart from quadSize because tick rescales quadSize from this value each tick, not
        // from its own already shrunk result.
        this.initialQuadSize = data.size();
        this.lifetime = data.lifeTime();
        this.gravity = data.gravity();
        this.data = data;

        // A velocity in the data replaces dx, dy, dz. Either branch overwrites the velocity the
        // superclass constructor set.
        data.velocity().ifPresentOrElse(this::applySpeed, () -> applySpeed(dx, dy, dz));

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
        elapseTime++;

        // Shrink the quad to zero over the last 20 ticks of life
        int remainingTicks = lifetime - age;
        // Uses age before super.tick advances it. With lifetime 100, age 80 gives scale 1.0 and
        // age 90 gives 10 remaining and scale 0.5. Math.max keeps the scale at 0 once age passes
        // lifetime.
        if (remainingTicks <= 20)
            this.quadSize = initialQuadSize * Math.max(0, remainingTicks / 20f);

        super.tick();
    }

    @Override
    public final @NotNull ParticleRenderType getRenderType() {
        // NO_RENDER keeps the vanilla particle pass from drawing this particle; its quad is
        // emitted through buildGeometry.
        return ParticleRenderType.NO_RENDER;
    }

    protected BillboardMode billboardMode() { return BillboardMode.CAMERA; }

    public ShaderParticleData data() { return data; }

    public abstract ParticleEffectList type();
    public abstract T params();

    private final SingleQuadParticle.FacingCameraMode facingMode = this::applyFacing;

    /**
     * Calls billboardMode on every invocation, so a subclass override picks the branch for each
     * orientation update.
     */
    private void applyFacing(Quaternionf q, Camera camera, float pt) {
         switch (billboardMode()) {
            case CAMERA -> onCamera(q, camera, pt);
            case VERTICAL -> onVertical(q, camera, pt);
            case FIXED -> onFixed(q);
            case AXIS -> onAxis(q, camera, pt);
        }
    }
        
    private void onCamera(Quaternionf q, Camera camera, float pt) {
        SingleQuadParticle.FacingCameraMode.LOOKAT_XYZ.setRotation(q, camera, pt);
    }
    private void onVertical(Quaternionf q, Camera camera, float pt) {
        SingleQuadParticle.FacingCameraMode.LOOKAT_Y.setRotation(q, camera, pt);
    }
    private void onFixed(Quaternionf out) { out.identity(); }

    protected void billboardAxis(Vector3f out) {
        verticalBillboardAxis(out);
    }

    public final void verticalBillboardAxis(Vector3f out) {
        out.set(0f, 1f, 0f);
    }

    public final void velocityBillboardAxis(Vector3f out) {
        out.set((float) xd, (float) yd, (float) zd);
        // A near-zero speed has no usable direction. For (0.0005, 0, 0) the squared length is
        // 2.5e-7, below 1e-6, so the axis falls back to straight up.
        if (out.lengthSquared() < 1e-6f) out.set(0f, 1f, 0f);
        out.normalize();
    }

    // Keeps the quad's Y along the billboard axis and turns it around that axis toward the camera
    private void onAxis(Quaternionf q, Camera camera, float pt) {
        billboardAxis(TMP_AXIS);
        Vec3 cam = camera.getPosition();
        TMP_TO_CAM.set((float)(cam.x - Mth.lerp(pt, xo, x)),
                (float)(cam.y - Mth.lerp(pt, yo, y)),
                (float)(cam.z - Mth.lerp(pt, zo, z)))
                .normalize();


        // Right is the axis crossed with the to-camera vector. With axis (0,1,0) and the camera
        // along +Z this gives (1,0,0), and right crossed with axis gives a normal of (0,0,1),
        // facing the camera. A camera on the axis line makes the cross product vanish, hence the X
        // fallback.
        TMP_AXIS.cross(TMP_TO_CAM, TMP_RIGHT);
        if (TMP_RIGHT.lengthSquared() < 1e-6f) TMP_RIGHT.set(1f, 0f, 0f);
        TMP_RIGHT.normalize();
        TMP_RIGHT.cross(TMP_AXIS, TMP_NORMAL);

        TMP_MAT.setColumn(0, TMP_RIGHT).setColumn(1, TMP_AXIS).setColumn(2, TMP_NORMAL);
        q.setFromNormalized(TMP_MAT);
    }

    public SingleQuadParticle.@NotNull FacingCameraMode getFacingCameraMode() { return facingMode; }

    @Internal
    public final void applyShaderParticleUniforms(ShaderInstance shader, Window window) {
        // safeGetUniform tolerates names a shader does not declare, so each effect's shader may
        // declare only the uniforms it reads.
        shader.safeGetUniform("SpriteMin").set(sprite.getU0(), sprite.getV0());
        shader.safeGetUniform("SpriteMax").set(sprite.getU1(), sprite.getV1());

        shader.safeGetUniform("ScreenSize").set((float) window.getWidth(), (float) window.getHeight());

        shader.safeGetUniform("TimeEffect").set(elapseTime/20f);
        applyEffectUniforms(shader, window);
    }

    protected abstract void applyEffectUniforms(ShaderInstance shader, Window window);

    public void buildGeometry(VertexConsumer consumer, Camera camera, float delta) {
        super.render(consumer, camera, delta);
    }
}
