// Stand-in for blaze3d's RenderTarget: a framebuffer with an RGB colour buffer in memory (no GL context here).
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.GlStateManager;

import org.lwjgl.opengl.GL30;

public class RenderTarget {
    public int width;
    public int height;
    public int frameBufferId;
    protected int colorTextureId;
    private float[] color;

    public RenderTarget(int width, int height) {
        this.frameBufferId = GlStateManager.genFramebuffer(this);
        this.colorTextureId = GlStateManager.genTexture();
        allocate(width, height);
    }

    private void allocate(int width, int height) {
        this.width = width;
        this.height = height;
        this.color = new float[width * height * 3];
    }

    public void resize(int width, int height, boolean clearError) {
        allocate(width, height);
    }

    /**
     * setViewport is ignored in this stub; blaze3d's RenderTarget also sets the viewport when it
     * is true.
     */
    public void bindWrite(boolean setViewport) {
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, frameBufferId);
    }

    public void bindRead() {
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, frameBufferId);
    }

    public int getColorTextureId() {
        return colorTextureId;
    }

    /** Fills the colour buffer, as the renderer's clear does. */
    public void clear(float r, float g, float b) {
        for (int i = 0; i < color.length; i += 3) {
            color[i] = r;
            color[i + 1] = g;
            color[i + 2] = b;
        }
    }

    /** The RGB of one pixel, x from the left and y from the bottom as in GL. */
    public float[] getPixel(int x, int y) {
        int i = (y * width + x) * 3;
        return new float[]{color[i], color[i + 1], color[i + 2]};
    }

    public void setPixel(int x, int y, float[] rgb) {
        System.arraycopy(rgb, 0, color, (y * width + x) * 3, 3);
    }
}
