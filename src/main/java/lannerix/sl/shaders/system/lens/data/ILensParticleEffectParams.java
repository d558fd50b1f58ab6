package lannerix.sl.shaders.system.lens.data;

/**
 * Sealed marker interface for all lens particle effect parameter types.
 *
 * <p>Each permitted record corresponds to a specific {@link lannerix.sl.shaders.system.lens.LensEffectList}
 * entry and carries the parameters for its shader.
 */
public sealed interface ILensParticleEffectParams permits
        LensAdvancedChromaticAberrationParams,
        LensChromaticAberrationParams,
        LensColorGradeParams,
        LensColorWaveDistortionParams,
        LensDistortionParams,
        LensHueRotationParams,
        LensPhaseNoiseParams,
        LensPosterizeParams,
        LensSharpenParams,
        LensShiningParams,
        LensWaveDistortionParams {
}
