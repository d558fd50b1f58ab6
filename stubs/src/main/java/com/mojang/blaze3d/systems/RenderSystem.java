// Stand-in for blaze3d's RenderSystem: keeps the shader, shader textures, blend and depth state that the next draw
// reports; the projection is a perspective of fov 70 with the window's aspect.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/**
 * Builds a fresh perspective on each call, unlike the game, which returns the matrix last passed
 * to setProjectionMatrix.
 */
public final class RenderSystem {
    private static ShaderInstance shader;
    private static final Map<Integer, String> TEXTURES = new TreeMap<>();
    private static boolean blend;
    private static String blendFunc = "SRC_ALPHA ONE_MINUS_SRC_ALPHA";
    private static boolean depthMask = true;
    private static boolean depthTest;
    private static int depthFunc = 513;

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    /**
     * Keeps only the location's name, where the game looks it up in the texture manager and stores
     * that texture's GL id.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        TEXTURES.put(unit, texture.toString());
    }

    public static void setShaderTexture(int unit, int textureId) {
        TEXTURES.put(unit, "texture " + textureId);
    }

    public static Map<Integer, String> getShaderTextures() {
        return new TreeMap<>(TEXTURES);
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc = "SRC_ALPHA ONE_MINUS_SRC_ALPHA";
    }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
        blendFunc = source + " " + dest;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void depthFunc(int func) {
        depthFunc = func;
    }

    /** The blend and depth state as the frame report prints it. */
    public static String describeState() {
        return (blend ? "blend " + blendFunc : "no blend") + ", depth " + (depthTest ? "test " + depthFunc : "off") + (depthMask ? " write" : " no write");
    }

    public static Matrix4f getProjectionMatrix() {
        var window = Minecraft.getInstance().getWindow();
        return new Matrix4f().perspective((float) Math.toRadians(70.0), (float) window.getWidth() / window.getHeight(), 0.05F, 1024.0F);
    }
}
