package lannerix.sl.shaders.helper.chain;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Client-side projection helpers built from the main camera and the current render-system
 * projection matrix.
 */
public class ShaderScreenHelper {

    /**
     * Converts a world position to screen coordinates.
     *
     * @param worldPos the target world position
     * @return Vec3 with (x, y) in screen space [0,1] and z the depth
     */
    public static Vec3 projectToScreen(Vec3 worldPos) {

        Minecraft mc = Minecraft.getInstance();
        Camera camera = mc.gameRenderer.getMainCamera();

        Matrix4f viewMatrix = getViewMatrix(camera);

        Matrix4f projectionMatrix = RenderSystem.getProjectionMatrix();
        // Projection is applied after view, so a world point goes to camera space before clip
        // space.
        Matrix4f viewProj = new Matrix4f(projectionMatrix).mul(viewMatrix);

        Vector4f pos = new Vector4f((float) worldPos.x, (float) worldPos.y, (float) worldPos.z, 1f);
        pos.mul(viewProj);

        // Perspective divide to normalized device coordinates; a zero w is left undivided to avoid
        // dividing by zero.
        if (pos.w != 0) pos.div(pos.w);

        // Maps NDC [-1,1] to [0,1]; for example x = 0 gives 0.5, the screen center.
        float x = (pos.x * 0.5f + 0.5f);
        // Y is flipped so that 0 is the top edge; NDC y = 1 gives 0.
        float y = 1f - (pos.y * 0.5f + 0.5f);

        return new Vec3(x, y, pos.z);

    }

    /**
     * Returns the [0,1] screen coordinates of projectToScreen without the depth, so a centered
     * point gives (0.5, 0.5).
     */
    public static Vec2 projectToScreenNormalized(Vec3 worldPos) {

        Vec3 screenCoords = projectToScreen(worldPos);

        float normalizedX = (float) screenCoords.x;
        float normalizedY = (float) screenCoords.y;

        return new Vec2(normalizedX, normalizedY);

    }

    /**
     * Creates a view matrix based on the camera's rotation and position.
     *
     * @param camera the current Minecraft camera
     * @return a Matrix4f representing the view transformation
     */
    public static Matrix4f getViewMatrix(Camera camera) {

        Vec3 camPos = camera.getPosition();

        float pitch = camera.getXRot();
        float yaw = camera.getYRot();

        Matrix4f viewMatrix = new Matrix4f().identity();
        // As the game's view rotation: pitch first, then yaw turned by 180 degrees, then the camera
        // offset, so rotation happens about the camera position.
        viewMatrix.rotateX((float) Math.toRadians(pitch));
        viewMatrix.rotateY((float) Math.toRadians(yaw + 180f));
        viewMatrix.translate((float) -camPos.x, (float) -camPos.y, (float) -camPos.z);

        return viewMatrix;
    }

}
