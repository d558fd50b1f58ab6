// Stand-in for LWJGL's GL30 (no GL context here): glBlitFramebuffer copies the in-memory colour buffer from the
// bound read framebuffer to the bound draw framebuffer, nearest-scaled, and reports the blit in the frame.
package org.lwjgl.opengl;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;

import host.Frame;

public class GL30 extends GL11 {
    public static final int GL_READ_FRAMEBUFFER = 0x8CA8;
    public static final int GL_DRAW_FRAMEBUFFER = 0x8CA9;

    /**
     * Ignores mask and filter, unlike GL, and always copies colour nearest-sampled.
     */
    public static void glBlitFramebuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
        int from = GlStateManager.getReadFramebuffer();
        int to = GlStateManager.getDrawFramebuffer();
        RenderTarget source = GlStateManager.framebuffer(from);
        RenderTarget dest = GlStateManager.framebuffer(to);
        int dw = dstX1 - dstX0;
        int dh = dstY1 - dstY0;
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                int sx = srcX0 + x * (srcX1 - srcX0) / dw;
                int sy = srcY0 + y * (srcY1 - srcY0) / dh;
                dest.setPixel(dstX0 + x, dstY0 + y, source.getPixel(sx, sy));
            }
        }
        Frame.blit(from, to, dw, dh);
    }
}
