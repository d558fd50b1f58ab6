// Stand-in for the game client: the window, main render target, resources, timer, camera, particle engine and
// model set of the stand-in game. The launcher creates the one instance on the physical client.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;

public class Minecraft {
    /**
     * Fixed to false in this stub, whereas the game sets this flag from the operating system it
     * runs on.
     */
    public static final boolean ON_OSX = false;
    private static Minecraft instance;

    public final GameRenderer gameRenderer;
    public final ParticleEngine particleEngine;
    public final ClientLevel level;
    private final Window window;
    private final RenderTarget mainRenderTarget;
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();

    public Minecraft(Window window, Supplier<LivingEntity> cameraEntity) {
        this.window = window;
        this.mainRenderTarget = new RenderTarget(window.getWidth(), window.getHeight());
        this.gameRenderer = new GameRenderer(new Camera(cameraEntity));
        this.particleEngine = new ParticleEngine(resourceManager);
        this.level = new ClientLevel(particleEngine);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /**
     * Always returns a tracker whose every delta and partial tick is 1, unlike the game's timer,
     * which measures real frame and tick time.
     */
    public DeltaTracker getTimer() {
        return DeltaTracker.ONE;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }
}
