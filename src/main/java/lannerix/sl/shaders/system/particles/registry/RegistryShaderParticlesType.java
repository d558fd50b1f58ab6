/*
 * Declares one deferred particle type per shader effect, each tied to the map codec and stream
 * codec of its options type. The helper register wraps construction in a supplier, so the
 * ShaderParticlesType record and its AShaderParticleTypes are built only when the registry fires.
 * Every type is created with overrideLimiter set to true. The holders resolve only after REGISTRY
 * has run, and RegistryShaderParticles reads them with get().
 */
package lannerix.sl.shaders.system.particles.registry;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.particles.particles.options.AShaderParticleTypes;
import lannerix.sl.shaders.system.particles.particles.options.BiGlowLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.BiGlowOscillatingLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.EclipseShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.EmberShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowFireShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowLinesShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.GlowSphereShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;
import lannerix.sl.shaders.system.particles.particles.options.LightningShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.PrismShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.RuneShaderOption;
import lannerix.sl.shaders.system.particles.particles.options.WindShaderOption;
import lannerix.sl.shaders.system.particles.registry.factory.ShaderParticlesType;

public class RegistryShaderParticlesType {
    /**
     * Must stay above the holder fields, because static fields initialize in source order. If
     * moved below, register would see REGISTRY as null and throw while initializing the class.
     */
    public static final DeferredRegister<ParticleType<?>> REGISTRY = SLMShaders.IDENTIFIER.registry(BuiltInRegistries.PARTICLE_TYPE);

    /**
     * The return type keeps the concrete options type O, so callers such as
     * RegistryShaderParticles get AShaderParticleTypes<EmberShaderOption> rather than a raw
     * ParticleType.
     */
    private static <O extends IShaderParticleOptions<?>> DeferredHolder<ParticleType<?>, AShaderParticleTypes<O>> register(
            String name,
            MapCodec<O> codec,
            StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec
    ) {
        // The name becomes the registry path under this register's namespace, and a name used
        // twice on the same DeferredRegister is rejected. The lambda captures codec and
        // streamCodec, so the options class supplying them is already initialized here, while the
        // type object itself waits for registration.
        return REGISTRY.register(name, () -> new ShaderParticlesType<>(true, codec, streamCodec).createType()
        );
    }

    /**
     * Each holder's generic options type must match the class whose CODEC and STREAM_CODEC are
     * passed. For example, EMBER uses EmberShaderOption for both, and the string "ember" is its
     * id.
     */
    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<EmberShaderOption>> EMBER =
            register("ember", EmberShaderOption.CODEC, EmberShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<GlowFireShaderOption>> GLOW_FIRE =
            register("glow_fire", GlowFireShaderOption.CODEC, GlowFireShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<PrismShaderOption>> PRISM =
            register("prism", PrismShaderOption.CODEC, PrismShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<RuneShaderOption>> RUNE =
            register("rune", RuneShaderOption.CODEC, RuneShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<WindShaderOption>> WIND =
            register("wind", WindShaderOption.CODEC, WindShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<BiGlowLinesShaderOption>> BI_GLOW_LINE =
            register("bi_glow_line", BiGlowLinesShaderOption.CODEC, BiGlowLinesShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<BiGlowOscillatingLinesShaderOption>> BI_GLOW_OSCILLATING_LINE =
            register("bi_glow_oscillating_line", BiGlowOscillatingLinesShaderOption.CODEC, BiGlowOscillatingLinesShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<EclipseShaderOption>> ECLIPSE =
            register("eclipse", EclipseShaderOption.CODEC, EclipseShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<GlowLinesShaderOption>> GLOW_LINES =
            register("glow_lines", GlowLinesShaderOption.CODEC, GlowLinesShaderOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<GlowSphereShaderOption>> GLOW_SPHERE =
            register("glow_sphere", GlowSphereShaderOption.CODEC, GlowSphereShaderOption.STREAM_CODEC);

    /**
     * A new type declared here also needs an entry in RegistryShaderParticles.DEFINITIONS to get a
     * client provider.
     */
    public static final DeferredHolder<ParticleType<?>, AShaderParticleTypes<LightningShaderOption>> LIGHTNING =
            register("lightning", LightningShaderOption.CODEC, LightningShaderOption.STREAM_CODEC);
}
