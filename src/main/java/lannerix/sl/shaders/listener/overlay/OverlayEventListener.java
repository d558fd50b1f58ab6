/*
 * Keeps the registry of active screen overlay effects and forwards client ticks, GUI renders and
 * screen render events to each effect's handler. Other code registers and unregisters effects. It
 * can also dispose or force out effects picked by type, or by type plus shader id, with force-out
 * passed to the handler's phase manager.
 */
package lannerix.sl.shaders.listener.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.sl.shaders.system.ShaderPhaseManager;
import lannerix.sl.shaders.system.overlay.OverlayEffectList;
import lannerix.sl.shaders.system.overlay.effects.IOverlayEffect;

@OnlyIn(value = Dist.CLIENT)
public class OverlayEventListener {

  /**
   * Copy-on-write, so each loop walks a snapshot: effects added or removed while a loop runs
   * neither throw nor change that loop.
   */
  private static final List<IOverlayEffect> OVERLAYS = new CopyOnWriteArrayList<>();

  public static void registerHandler(IOverlayEffect overlay) {
    OVERLAYS.add(overlay);
  }

  public static void unregister(IOverlayEffect overlay) {
    OVERLAYS.remove(overlay);
  }

  @SubscribeEvent
  public static void onClientTick(ClientTickEvent.Post event) {
    for (IOverlayEffect overlay : OVERLAYS) {
      overlay.overlayHandler().onClientTick();
    }
  }

  @SubscribeEvent
  public static void onRender(RenderGuiEvent.Pre event) {
    for (IOverlayEffect overlay : OVERLAYS) {
      overlay.overlayHandler().onRender(event);
    }
  }

  /**
   * Runs after every screen render pass, not only on window resizes, so each handler's onResize is
   * called once per rendered screen frame.
   */
  @SubscribeEvent
  public static void onResize(ScreenEvent.Render.Post event) {
    for (IOverlayEffect effect : OVERLAYS) {
      effect.overlayHandler().onResize();
    }
  }

  /**
   * Effects with a null shader id never match, and a null id argument matches nothing, since
   * equals(null) is false. Matching effects are disposed, but this loop does not remove them from
   * the list.
   */
  public static void stopEffectAs(OverlayEffectList type, String id) {
    for (IOverlayEffect overlay : OVERLAYS) {
      if (overlay.effectType() != type) continue;
      String shaderId = overlay.shaderId();
      if (shaderId == null) continue;
      if (shaderId.equals(id)) {
        overlay.dispose();
      }
    }
  }

  public static void stopAll() {
    for (IOverlayEffect overlay : OVERLAYS) {
      overlay.dispose();
    }
  }

  public static void stopAllTypes(OverlayEffectList type) {
    for (IOverlayEffect overlay : OVERLAYS) {
      if (overlay.effectType() == type) {
        overlay.dispose();
      }
    }
  }

  public static void forceOutAllTypes(OverlayEffectList type, ShaderPhaseManager.ForceOutMode mode) {
    for (IOverlayEffect overlay : OVERLAYS) {
      if (overlay.effectType() == type) {
        overlay.overlayHandler().getPhaseManager().forceOut(mode);
      }
    }
  }

  public static void forceOutEffectAs(OverlayEffectList type, String id, ShaderPhaseManager.ForceOutMode mode) {
    for (IOverlayEffect overlay : OVERLAYS) {
      if (overlay.effectType() != type) continue;
      String shaderId = overlay.shaderId();
      if (shaderId == null) continue;
      if (shaderId.equals(id)) {
        overlay.overlayHandler().getPhaseManager().forceOut(mode);
      }
    }
  }

  /**
   * Returns an unmodifiable copy, so callers cannot change the registry through it.
   */
  public static List<IOverlayEffect> activeOverlays() {
    return List.copyOf(OVERLAYS);
  }
}
