/*
 * Marks the effect parameter records. Being sealed, it allows only the eleven listed records as
 * implementations, so a switch over it can be checked for exhaustiveness.
 */
package lannerix.sl.shaders.system.particles.data;

public sealed interface IShaderParticleEffectParams permits BiGlowLinesShaderParams, BiGlowOscillatingLinesShaderParams, EclipseShaderParams, EmberShaderParams, GlowFireShaderParams, GlowLinesShaderParams, GlowSphereShaderParams, LightningShaderParams, PrismShaderParams, RuneShaderParams, WindShaderParams{}
