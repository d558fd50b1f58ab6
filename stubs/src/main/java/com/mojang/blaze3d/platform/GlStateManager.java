// Stand-in for blaze3d's GlStateManager: object ids and the bound read/draw framebuffers, kept in memory.
// Framebuffer 0 is what the window shows: the main target.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import org.lwjgl.opengl.GL30;

public final class GlStateManager {
    private static final Map<Integer, RenderTarget> FRAMEBUFFERS = new HashMap<>();
    private static int nextId = 1;
    private static int readFramebuffer;
    private static int drawFramebuffer;

    private GlStateManager() {
    }

    public static int genFramebuffer(RenderTarget target) {
        int id = nextId++;
        FRAMEBUFFERS.put(id, target);
        return id;
    }

    public static int genTexture() {
        return nextId++;
    }

    public static void _glBindFramebuffer(int target, int framebuffer) {
        if (target != GL30.GL_DRAW_FRAMEBUFFER) readFramebuffer = framebuffer;
        if (target != GL30.GL_READ_FRAMEBUFFER) drawFramebuffer = framebuffer;
    }

    public static int getReadFramebuffer() {
        return readFramebuffer;
    }

    public static int getDrawFramebuffer() {
        return drawFramebuffer;
    }

    public static RenderTarget framebuffer(int id) {
        return id == 0 ? Minecraft.getInstance().getMainRenderTarget() : FRAMEBUFFERS.get(id);
    }

    /**
     * This stub has only two values in each enum; blaze3d's own SourceFactor and DestFactor list
     * many more blend factors, such as ZERO and DST_COLOR.
     */
    public enum SourceFactor {
        SRC_ALPHA,
        ONE
    }

    public enum DestFactor {
        ONE,
        ONE_MINUS_SRC_ALPHA
    }
}
