/*
 * Pairs each shader particle type with the constructor of its particle class. When the client
 * registers particle providers, each pair is handed to the event as a sprite-set provider.
 * DEFINITIONS calls get() on the holders from RegistryShaderParticlesType during static
 * initialization. Those particle types must therefore already be registered when this class is
 * first loaded, since each get() resolves a registered value.
 */
package lannerix.sl.shaders.system.particles.registry;

import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import lannerix.sl.shaders.system.particles.data.IShaderParticleEffectParams;
import lannerix.sl.shaders.system.particles.particles.BiGlowLinesShaderParticle;
import lannerix.sl.shaders.system.particles.particles.BiGlowOscillatingLinesShaderParticle;
import lannerix.sl.shaders.system.particles.particles.EclipseShaderParticle;
import lannerix.sl.shaders.system.particles.particles.EmberShaderParticle;
import lannerix.sl.shaders.system.particles.particles.GlowFireShaderParticle;
import lannerix.sl.shaders.system.particles.particles.GlowLinesShaderParticle;
import lannerix.sl.shaders.system.particles.particles.GlowSphereShaderParticle;
import lannerix.sl.shaders.system.particles.particles.LightningShaderParticle;
import lannerix.sl.shaders.system.particles.particles.PrismShaderParticle;
import lannerix.sl.shaders.system.particles.particles.RuneShaderParticle;
import lannerix.sl.shaders.system.particles.particles.WindShaderParticle;
import lannerix.sl.shaders.system.particles.particles.options.IShaderParticleOptions;
import lannerix.sl.shaders.system.particles.registry.factory.ShaderParticleProviderDef;

public class RegistryShaderParticles {
    /**
     * Immutable list whose order is the order providers are registered. A particle type declared
     * in RegistryShaderParticlesType but left out here gets no client provider, so the client
     * cannot build its particle.
     */
    private static final List<ShaderParticleProviderDef<?, ?>> DEFINITIONS = List.of(
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.EMBER.get(), EmberShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.GLOW_FIRE.get(), GlowFireShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.PRISM.get(), PrismShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.RUNE.get(), RuneShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.WIND.get(), WindShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.ECLIPSE.get(), EclipseShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.GLOW_LINES.get(), GlowLinesShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.GLOW_SPHERE.get(), GlowSphereShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.BI_GLOW_LINE.get(), BiGlowLinesShaderParticle::new),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.BI_GLOW_OSCILLATING_LINE.get(),
                    BiGlowOscillatingLinesShaderParticle::new
            ),
            new ShaderParticleProviderDef<>(RegistryShaderParticlesType.LIGHTNING.get(), LightningShaderParticle::new)
    );

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each element has wildcard types, so it is passed to the generic helper, which captures P
        // and O for that one definition.
        for (ShaderParticleProviderDef<?, ?> def : DEFINITIONS) {
            registerDef(event, def);
        }
    }

    /**
     * Binding P and O here lets the compiler check that def.particleType() and def::createProvider
     * agree on the same options type O. Calling registerSpriteSet on the wildcard-typed def
     * directly would not type-check.
     */
    private static <P extends IShaderParticleEffectParams,
            O extends IShaderParticleOptions<P>> void registerDef(
            RegisterParticleProvidersEvent event,
            ShaderParticleProviderDef<P, O> def
    ) {
        // registerSpriteSet wants a function from SpriteSet to ParticleProvider, and
        // def::createProvider fits that shape. Every particle of this type is then built with the
        // sprite set the engine supplies for it.
        event.registerSpriteSet(def.particleType(), def::createProvider);
    }
}
