// Stand-in for blaze3d's TextureTarget: a render target of its own size.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    /**
     * useDepth is ignored; blaze3d would add a depth buffer.
     */
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(width, height);
    }
}
