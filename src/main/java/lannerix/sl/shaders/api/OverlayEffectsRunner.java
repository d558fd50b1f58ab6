package lannerix.sl.shaders.api;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.SLMShaders;
import lannerix.sl.shaders.system.overlay.effects.IOverlayEffect;
import lannerix.sl.shaders.system.overlay.effects.VignetteOverlayEffect;

/**
 * OverlayEffectsRunner
 * Purpose: Factory class for creating overlay shader effects.
 * Returns null when an effect fails to load.
 */
@OnlyIn(Dist.CLIENT)
public class OverlayEffectsRunner {

	public static final Minecraft mc = Minecraft.getInstance();
	
	/*
	 * Creates a vignette overlay effect.
	 */
	public static IOverlayEffect runVignette(String id, int inTime, int holdTime, int outTime, 
			                                 float intensity, RGB colorRGB) {
		// Any exception from building the effect is caught here so that a broken shader is only
		// logged. It does not crash the render or network path that called this.
		try {
			return new VignetteOverlayEffect(mc, id, inTime, holdTime, outTime, intensity, colorRGB);
		} catch (Exception e) {
			SLMShaders.LOGGER.error("[Vignette Overlay] Failed to load overlay shader", e);
		}
		// Callers must check for null before they register or run the returned effect.
		return null;
	}

}
