// Stand-in for blaze3d's BufferUploader: "draws" with the current shader by reporting it in the frame.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import host.Frame;
import net.minecraft.client.renderer.ShaderInstance;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
        ShaderInstance shader = RenderSystem.getShader();
        if (shader == null) return;
        Frame.draw(shader.getName(), mesh.mode().name(), mesh.vertexCount(), shader.setValues(), RenderSystem.getShaderTextures(), RenderSystem.describeState());
    }
}
