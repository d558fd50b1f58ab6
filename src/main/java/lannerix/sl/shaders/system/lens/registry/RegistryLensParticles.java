package lannerix.sl.shaders.system.lens.registry;

import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import lannerix.sl.shaders.system.lens.data.ILensParticleEffectParams;
import lannerix.sl.shaders.system.lens.particles.AdvancedChromaticAberrationParticle;
import lannerix.sl.shaders.system.lens.particles.ChromaticAberrationParticle;
import lannerix.sl.shaders.system.lens.particles.ColorGradeParticle;
import lannerix.sl.shaders.system.lens.particles.ColorWaveDistortionParticle;
import lannerix.sl.shaders.system.lens.particles.DistortionParticle;
import lannerix.sl.shaders.system.lens.particles.HueRotationParticle;
import lannerix.sl.shaders.system.lens.particles.PhaseNoiseParticle;
import lannerix.sl.shaders.system.lens.particles.PosterizeParticle;
import lannerix.sl.shaders.system.lens.particles.SharpenParticle;
import lannerix.sl.shaders.system.lens.particles.ShiningParticle;
import lannerix.sl.shaders.system.lens.particles.WaveDistortionParticle;
import lannerix.sl.shaders.system.lens.particles.options.ALensParticleTypes;
import lannerix.sl.shaders.system.lens.particles.options.ILensParticleOptions;
import lannerix.sl.shaders.system.lens.registry.factory.LensParticleProviderDef;

/**
 * Registers client-side particle provider factories for all lens particle types.
 *
 * <p>Each particle type uses a specific options codec and stream codec.</p>
 *
 * <p>This registry binds {@link ALensParticleTypes} definitions to their corresponding
 * sprite set by using a shared {@code LensParticlesProvider}.</p>
 *
 * <p>It is invoked during {@link RegisterParticleProvidersEvent}.</p>
 */
public class RegistryLensParticles {
    /**
     * Each entry calls get() on a deferred holder, so this list is built when the class first
     * loads. That must happen after the particle types are registered, or get() fails on an
     * unbound holder. The order of entries is only the order in which providers are registered.
     */
    private static final List<LensParticleProviderDef<?, ?>> DEFINITIONS = List.of(
        new LensParticleProviderDef<>(RegistryLensParticlesType.LENS_DISTORTION.get(), DistortionParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.CHROMATIC_ABERRATION.get(), ChromaticAberrationParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.ADVANCED_CHROMATIC_ABERRATION.get(), AdvancedChromaticAberrationParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.COLOR_WAVE_DISTORTION.get(), ColorWaveDistortionParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.WAVE_DISTORTION.get(), WaveDistortionParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.HUE_ROTATION.get(), HueRotationParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.POSTERIZE.get(), PosterizeParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.SHARPEN.get(), SharpenParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.SHINING.get(), ShiningParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.COLOR_GRADE.get(), ColorGradeParticle::new),
        new LensParticleProviderDef<>(RegistryLensParticlesType.PHASE_NOISE.get(), PhaseNoiseParticle::new)
    );

    /**
     * Registers one provider per definition. A particle type with no entry here has no client
     * provider, so the game cannot create particles of that type.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The loop variable has wildcard types, so each definition is passed to registerDef to
        // bind them to named type parameters.
        for (LensParticleProviderDef<?, ?> def : DEFINITIONS) {
            registerDef(event, def);
        }
    }


    /**
     * Registers a single lens particle definition.
     *
     * <p>The definition's provider factory is registered on the {@link RegisterParticleProvidersEvent}
     * using the sprite set provided by the game.</p>
     *
     * <p>The type parameters capture the wildcard types of the definition, so that
     * {@code O} stays linked to {@link ILensParticleOptions}{@code <P>} and
     * {@code P} to {@link ILensParticleEffectParams}.</p>
     *
     * @param event the particle provider registration event
     * @param def the lens particle definition to register
     */
    private static <P extends ILensParticleEffectParams, O extends ILensParticleOptions<P>> void registerDef(RegisterParticleProvidersEvent event,
        LensParticleProviderDef<P, O> def) {
        // The game supplies the sprite set and calls def::createProvider with it, so every
        // provider gets the sprite set of its own particle type.
        event.registerSpriteSet(def.particleType(), def::createProvider);
    }
}
