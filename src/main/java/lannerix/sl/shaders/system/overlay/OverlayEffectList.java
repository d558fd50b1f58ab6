package lannerix.sl.shaders.system.overlay;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.overlay.builder.IOverlayParameters;
import lannerix.sl.shaders.system.overlay.builder.OverlayVignetteParams;

/**
 * Enumeration representing different types of overlay shader effects.
 * <p>
 * Each constant holds metadata about the shader (its file path) and
 * the codec used to send parameters to the client via network.
 * </p>
 */
public enum OverlayEffectList {

    /** Vignette border-shading effect. */
    VIGNETTE("overlays/vignette", OverlayVignetteParams.STC_CODEC);

    /**
     * Shader path relative to the mod namespace, without extension; it is resolved through
     * SLMShaders.IDENTIFIER in buildShaderInstance.
     */
    private final String rl;
    /**
     * Stored as a wildcard so each constant can hold the codec of its own parameter record.
     */
    private final StreamCodec<FriendlyByteBuf, ? extends IOverlayParameters> codecSTC;

    /**
     * Bound to texture slot 0 by the vignette renderer before it draws its quad.
     */
    public static final ResourceLocation MASK = SLMShaders.IDENTIFIER.location("textures/overlay/mask.png");

    /**
     * Constructs an overlay effect type.
     *
     * @param rl        shader resource path (without file extension)
     * @param codecSTC  stream codec for network serialization
     */
    OverlayEffectList(String rl, StreamCodec<FriendlyByteBuf, ? extends IOverlayParameters> codecSTC) {
        this.rl = rl;
        this.codecSTC = codecSTC;
    }

    /**
     * @return codec for serializing overlay parameters.
     */
    @SuppressWarnings("unchecked")
    public StreamCodec<FriendlyByteBuf, IOverlayParameters> codecSTC() {
        // The unchecked cast only holds if each constant's codec is given parameters of its own
        // record type. Encoding another IOverlayParameters type fails at runtime inside the codec
        // lambda.
        return (StreamCodec<FriendlyByteBuf, IOverlayParameters>) codecSTC;
    }

    /**
     * Builds the client-side shader instance for this effect.
     *
     * @param provider resources provider (Minecraft ResourceManager)
     * @return compiled ShaderInstance
     * @throws IOException if shader file is missing
     */
    public ShaderInstance buildShaderInstance(ResourceProvider provider) throws IOException {
        return new ShaderInstance(provider, SLMShaders.IDENTIFIER.location(rl), DefaultVertexFormat.PARTICLE);
    }

    /**
     * Locale.ROOT keeps the uppercasing the same under any default locale, so suggestions still
     * match the constant names.
     */
    public static final SuggestionProvider<CommandSourceStack> OVERLAY_LIST = (ctx, builder) -> {
        List<String> names = Arrays.stream(OverlayEffectList.values())
                .map(overlay -> overlay.toString().toUpperCase(Locale.ROOT))
                .toList();
        return SharedSuggestionProvider.suggest(names, builder);
    };
}
