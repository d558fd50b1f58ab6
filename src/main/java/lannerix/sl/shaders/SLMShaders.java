/*
 * Boots the mod. The constructor records the result of SLLCore.getIfExist for "iris", hooks the
 * payload handler and two particle-type registries onto the mod event bus, and registers three
 * command classes on the game bus whatever the side. Client-only wiring follows only when
 * LogicalPolicy.LOGICAL_CLIENT reports a valid side. registerPayloads runs later, when the mod bus
 * fires RegisterPayloadHandlersEvent, and binds seven network payloads to their codecs and
 * handlers.
 */
package lannerix.sl.shaders;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.util.data.mod.ModIdentifier;
import lannerix.sl.shaders.commands.ShaderCTSCommands;
import lannerix.sl.shaders.commands.ShaderLensParticleCommands;
import lannerix.sl.shaders.commands.ShaderLocalCommands;
import lannerix.sl.shaders.commands.ShaderOverlayLocalCommands;
import lannerix.sl.shaders.commands.ShaderParticleCommands;
import lannerix.sl.shaders.commands.ShaderSTCCommands;
import lannerix.sl.shaders.listener.chains.ChainEventListener;
import lannerix.sl.shaders.listener.lens.LensEventListener;
import lannerix.sl.shaders.listener.overlay.OverlayEventListener;
import lannerix.sl.shaders.listener.particle.ParticleEventListener;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCOverlayCancelAllTypes;
import lannerix.sl.shaders.network.STCOverlayPacket;
import lannerix.sl.shaders.network.STCOverlayPacketCancel;
import lannerix.sl.shaders.network.STCShaderCancelAllTypes;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacketCancel;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticles;
import lannerix.sl.shaders.system.lens.registry.RegistryLensParticlesType;
import lannerix.sl.shaders.system.lens.registry.RegistryShaderLensInstance;
import lannerix.sl.shaders.system.overlay.registry.RegistryShaderOverlayInstance;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticleInstance;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticles;
import lannerix.sl.shaders.system.particles.registry.RegistryShaderParticlesType;

@Mod(SLMShaders.MODID)
public class SLMShaders {

    /**
     * This one id names the mod, builds IDENTIFIER, and is also the version string handed to the
     * payload registrar in registerPayloads.
     */
    public static final String MODID = "slm_shaders";
    public static final ModIdentifier IDENTIFIER = new ModIdentifier(MODID);
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * A mutable static written only in the constructor, so anything that reads it before the mod
     * is constructed sees the default false.
     */
    public static boolean isIris = false;


    /**
     * NeoForge passes in this mod's own event bus. Listeners and registries must be attached here,
     * during construction, because the mod-bus events they wait for fire after construction.
     */
    public SLMShaders(IEventBus modEventBus) {
        isIris = SLLCore.getIfExist("iris");
        // The event type is inferred from the parameter of registerPayloads, so this listener runs
        // only for RegisterPayloadHandlersEvent.
        modEventBus.addListener(SLMShaders::registerPayloads);
        RegistryLensParticlesType.REGISTRY.register(modEventBus);
        RegistryShaderParticlesType.REGISTRY.register(modEventBus);
        // Registering a Class subscribes its static event handlers, and these three are added on
        // every side, unlike those in SLMShadersClient.
        NeoForge.EVENT_BUS.register(ShaderSTCCommands.class);
        NeoForge.EVENT_BUS.register(ShaderLensParticleCommands.class);
        NeoForge.EVENT_BUS.register(ShaderParticleCommands.class);
        // When this check is false, none of the classes in SLMShadersClient are registered.
        if (LogicalPolicy.LOGICAL_CLIENT.isValidSide()) {
            SLMShadersClient(modEventBus);
        }
    }

    /**
     * Called only from the constructor after the side check; the first five classes go on the mod
     * bus and the other seven on the global game bus.
     */
    public void SLMShadersClient(IEventBus modEventBus) {
        modEventBus.register(RegistryLensParticles.class);
        modEventBus.register(RegistryShaderParticles.class);
        modEventBus.register(RegistryShaderLensInstance.class);
        modEventBus.register(RegistryShaderParticleInstance.class);
        modEventBus.register(RegistryShaderOverlayInstance.class);

        NeoForge.EVENT_BUS.register(ShaderLocalCommands.class);
        NeoForge.EVENT_BUS.register(ShaderOverlayLocalCommands.class);
        NeoForge.EVENT_BUS.register(ShaderCTSCommands.class);
        NeoForge.EVENT_BUS.register(ChainEventListener.class);
        NeoForge.EVENT_BUS.register(OverlayEventListener.class);
        NeoForge.EVENT_BUS.register(LensEventListener.class);
        NeoForge.EVENT_BUS.register(ParticleEventListener.class);
    }


    /**
     * Each entry pairs a payload TYPE with its STREAM_CODEC and a lambda forwarding to that
     * class's static handle. Servers send playToClient payloads for the client to handle, and
     * CTSShaderPacket is the one payload going the other way.
     */
    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // The argument is the network version stamped on these payloads, so client and server both
        // need this same MODID value.
        final PayloadRegistrar PLAY_REGISTRAR = event.registrar(MODID);
        PLAY_REGISTRAR.playToClient(
                STCShaderPacket.TYPE,
                STCShaderPacket.STREAM_CODEC,
                (payload, context) -> STCShaderPacket.handle(payload, context)
        );
        PLAY_REGISTRAR.playToServer(
                CTSShaderPacket.TYPE,
                CTSShaderPacket.STREAM_CODEC,
                (payload, context) -> CTSShaderPacket.handle(payload, context)
        );

        PLAY_REGISTRAR.playToClient(
                STCShaderCancelAllTypes.TYPE,
                STCShaderCancelAllTypes.STREAM_CODEC,
                (payload, context) -> STCShaderCancelAllTypes.handle(payload, context)
        );
        PLAY_REGISTRAR.playToClient(
                STCShaderPacketCancel.TYPE,
                STCShaderPacketCancel.STREAM_CODEC,
                (payload, context) -> STCShaderPacketCancel.handle(payload, context)
        );

        PLAY_REGISTRAR.playToClient(
                STCOverlayPacket.TYPE,
                STCOverlayPacket.STREAM_CODEC,
                (payload, context) -> STCOverlayPacket.handle(payload, context)
        );
        PLAY_REGISTRAR.playToClient(
                STCOverlayCancelAllTypes.TYPE,
                STCOverlayCancelAllTypes.STREAM_CODEC,
                (payload, context) -> STCOverlayCancelAllTypes.handle(payload, context)
        );
        PLAY_REGISTRAR.playToClient(
                STCOverlayPacketCancel.TYPE,
                STCOverlayPacketCancel.STREAM_CODEC,
                (payload, context) -> STCOverlayPacketCancel.handle(payload, context)
        );
    }
}
