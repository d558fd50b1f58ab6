/*
 * Declares the lens particle types and registers them by name in the game's particle type registry
 * through one deferred register. Each constant goes through register, which stores a supplier that
 * builds a LensParticlesType with the limiter override off and turns it into an ALensParticleTypes
 * bound to that option's map codec and stream codec. The holders are typed by option class, which
 * RegistryLensParticles relies on when it calls get() on each one and pairs it with a particle
 * factory.
 */
package lannerix.sl.shaders.system.lens.registry;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.lens.particles.options.ALensParticleTypes;
import lannerix.sl.shaders.system.lens.particles.options.AdvancedChromaticAberrationOption;
import lannerix.sl.shaders.system.lens.particles.options.ChromaticAberrationOption;
import lannerix.sl.shaders.system.lens.particles.options.ColorGradeOption;
import lannerix.sl.shaders.system.lens.particles.options.ColorWaveDistortionOption;
import lannerix.sl.shaders.system.lens.particles.options.DistortionOption;
import lannerix.sl.shaders.system.lens.particles.options.HueRotationOption;
import lannerix.sl.shaders.system.lens.particles.options.ILensParticleOptions;
import lannerix.sl.shaders.system.lens.particles.options.PhaseNoiseOption;
import lannerix.sl.shaders.system.lens.particles.options.PosterizeOption;
import lannerix.sl.shaders.system.lens.particles.options.SharpenOption;
import lannerix.sl.shaders.system.lens.particles.options.ShiningOption;
import lannerix.sl.shaders.system.lens.particles.options.WaveDistortionOption;
import lannerix.sl.shaders.system.lens.registry.factory.LensParticlesType;

public class RegistryLensParticlesType {
    /**
     * Must stay declared above the holders: static fields initialize in source order, and every
     * register call below uses this register.
     */
    public static final DeferredRegister<ParticleType<?>> REGISTRY = SLMShaders.IDENTIFIER.registry(BuiltInRegistries.PARTICLE_TYPE);

    /**
     * The name becomes the entry's registry path. The MapCodec reads and writes the options as a
     * map, and the StreamCodec writes them to and reads them from a RegistryFriendlyByteBuf.
     */
    private static <O extends ILensParticleOptions<?>> DeferredHolder<ParticleType<?>, ALensParticleTypes<O>> register(
        String name, MapCodec<O> codec, StreamCodec<? super RegistryFriendlyByteBuf, O> streamCodec) {
        // The lambda delays construction until the register resolves the entry, so no particle
        // type object is built while this class initializes; every type created here passes false
        // as overrideLimiter.
        return REGISTRY.register(name, () -> new LensParticlesType<>(false, codec, streamCodec).createType());
    }

    /**
     * Adding an effect takes an option class with CODEC and STREAM_CODEC, a holder here, and a
     * matching entry in the definition list of RegistryLensParticles; a holder with no such entry
     * gets no provider from that list.
     */
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<DistortionOption>> LENS_DISTORTION = register("distortion",
        DistortionOption.CODEC, DistortionOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<ChromaticAberrationOption>> CHROMATIC_ABERRATION = register("chromatic_aberration",
        ChromaticAberrationOption.CODEC, ChromaticAberrationOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<AdvancedChromaticAberrationOption>> ADVANCED_CHROMATIC_ABERRATION = register("advanced_chromatic_aberration",
        AdvancedChromaticAberrationOption.CODEC, AdvancedChromaticAberrationOption.STREAM_CODEC);

    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<ColorWaveDistortionOption>> COLOR_WAVE_DISTORTION = register("color_wave_distortion",
        ColorWaveDistortionOption.CODEC, ColorWaveDistortionOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<WaveDistortionOption>> WAVE_DISTORTION = register("wave_distortion",
        WaveDistortionOption.CODEC, WaveDistortionOption.STREAM_CODEC);


    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<HueRotationOption>> HUE_ROTATION = register("hue_rotation",
        HueRotationOption.CODEC, HueRotationOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<PosterizeOption>> POSTERIZE = register("posterize",
        PosterizeOption.CODEC, PosterizeOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<SharpenOption>> SHARPEN = register("sharpen",
        SharpenOption.CODEC, SharpenOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<ShiningOption>> SHINING = register("shining",
        ShiningOption.CODEC, ShiningOption.STREAM_CODEC);
    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<ColorGradeOption>> COLOR_GRADE = register("color_grade",
        ColorGradeOption.CODEC, ColorGradeOption.STREAM_CODEC);


    public static final DeferredHolder<ParticleType<?>, ALensParticleTypes<PhaseNoiseOption>> PHASE_NOISE = register("phase_noise",
        PhaseNoiseOption.CODEC, PhaseNoiseOption.STREAM_CODEC);
}
