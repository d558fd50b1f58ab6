// Stand-in for LWJGL's GL11 (no GL context here): glReadPixels reads the in-memory colour buffer of the bound read framebuffer.
package org.lwjgl.opengl;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;

public class GL11 {
    public static final int GL_RGB = 0x1907;
    public static final int GL_FLOAT = 0x1406;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_NEAREST = 0x2600;

    /**
     * Ignores format and type, unlike GL, and always writes three floats per pixel.
     */
    public static void glReadPixels(int x, int y, int width, int height, int format, int type, float[] pixels) {
        RenderTarget source = GlStateManager.framebuffer(GlStateManager.getReadFramebuffer());
        int i = 0;
        for (int row = y; row < y + height; row++) {
            for (int col = x; col < x + width; col++) {
                float[] rgb = source.getPixel(col, row);
                System.arraycopy(rgb, 0, pixels, i, 3);
                i += 3;
            }
        }
    }
}
