/*
 * Copies the color of the game's main render target into a separate texture target held in a
 * static field. It exposes that texture's id so later shader passes can sample the scene as it was
 * when capture ran. Call capture on the render thread before the id is read; until the first
 * capture the id is 0.
 */
package lannerix.sl.shaders.helper.capture;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL30;

/**
 * Captures the current main framebuffer into a texture snapshot
 * so shaders can sample the unprocessed scene.
 */
public class LensSceneCapture {

    private static TextureTarget sceneSnapshot;

    public static void capture(Minecraft mc) {

        // Created lazily on the first capture, at the window's pixel size and without a depth
        // buffer.
        if(sceneSnapshot == null) {
          sceneSnapshot = new TextureTarget(
            mc.getWindow().getWidth(),
            mc.getWindow().getHeight(),
            false,
            Minecraft.ON_OSX
          );
        }

        // Re-allocates the snapshot when its size no longer matches the main target, such as after
        // the window changes size.
        if(sceneSnapshot.width != mc.getMainRenderTarget().width
            || sceneSnapshot.height != mc.getMainRenderTarget().height) {
            sceneSnapshot.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight(), Minecraft.ON_OSX);
        }

        RenderTarget main = mc.getMainRenderTarget();
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, main.frameBufferId);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, sceneSnapshot.frameBufferId);
        // Copies the color buffer only, with nearest filtering; depth is not copied.
        GL30.glBlitFramebuffer(
                0, 0, main.width, main.height,
                0, 0, sceneSnapshot.width, sceneSnapshot.height,
                GL30.GL_COLOR_BUFFER_BIT,
                GL30.GL_NEAREST
        );

        // The blit left the snapshot bound for drawing, so the main target is bound again for
        // writing, without resetting the viewport.
        main.bindWrite(false);

    }

    public static int getSnapshotTextureId() {
        return sceneSnapshot != null ? sceneSnapshot.getColorTextureId() : 0;
    }

}
