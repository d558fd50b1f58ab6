/*
 * Each sample params record is turned into an STC and a CTS packet and sent through that packet's
 * StreamCodec. The CTS packet must come back equal. The STC packet must equal the same record with
 * effect_area set to 0 and at_look to false, because the STC codecs do not carry those two fields.
 */
package lannerix.sl.shaders.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.lang.reflect.RecordComponent;
import java.util.Arrays;
import java.util.List;

import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.shaders.system.chains.builder.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** Every params record through the STC and CTS packets' codecs (which use ShaderEffectList's per-effect codecs). */
class ShaderCodecRoundTripTest {
    private static final RGB C1 = new RGB(10, 20, 30);
    private static final RGB C2 = new RGB(200, 150, 100);

    // Every field differs from its neighbours, so a swapped or dropped field shows.
    static List<IShaderParameters> samples() {
        // One sample for each of the 21 params record types.
        return List.of(
                new AdvancedChromaticAberrationParams(1, 2, 3, 0.4f, 0.5f, 7.5f, true),
                new BiColorOverlayParams(1, 2, 3, 0.4f, 0.5f, C1, C2, 7.5f, true),
                new BloomParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 0.7f, C1, 7.5f, true),
                new CRTScanFilterParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 7.5f, true),
                new ChromaticAberrationParams(1, 2, 3, 0.4f, 7.5f, true),
                new ColorGradeParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 0.7f, 7.5f, true),
                new ColorOverlayParams(1, 2, 3, 0.4f, C1, 7.5f, true),
                new ColorWaveDistortionParams(1, 2, 3, 0.4f, 0.5f, 0.6f, C1, 0.7f, 7.5f, true),
                new ColoredImpactFrameParams(1, 2, 3, 0.4f, 0.5f, C1, C2, 0.6f, true, 7.5f, true),
                new FocusBlurParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 0.7f, 7.5f, true),
                new GlowParams(1, 2, 3, 0.4f, 0.5f, C1, 7.5f, true),
                new HueRotationParams(1, 2, 3, 0.4f, 0.5f, 7.5f, true),
                new ImpactFrameParams(1, 2, 3, 0.4f, 0.5f, true, 7.5f, true),
                new NoiseOverlayParams(1, 0.4f, 0.5f, C1, 7.5f, true),
                new PhaseNoiseParams(1, 2, 3, 0.4f, 7.5f, true),
                new PosterizeParams(1, 2, 3, 0.4f, 0.5f, 7.5f, true),
                new RadialBlurInParams(1, 2, 3, 4, 0.5f, 7.5f, true),
                new RadialBlurOutParams(1, 2, 3, 4, 0.5f, 7.5f, true),
                new ScreenDistortionParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 7.5f, true),
                new SharpenParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 7.5f, true),
                new WaveDistortionParams(1, 2, 3, 0.4f, 0.5f, 0.6f, 7.5f, true));
    }

    /**
     * Encodes into a fresh buffer and decodes from it. Any unread byte fails the test, which
     * catches a decoder that reads fewer fields than the encoder wrote.
     */
    static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, value);
        T decoded = codec.decode(buf);
        assertEquals(0, buf.readableBytes(), "bytes left unread");
        return decoded;
    }

    /** The same record with effect_area 0 and at_look false, as the STC codecs decode it. */
    static IShaderParameters withoutAreaAndLook(IShaderParameters params) throws ReflectiveOperationException {
        // Copies every component through its accessor except the two reset fields. A record
        // without those names is copied unchanged.
        RecordComponent[] components = params.getClass().getRecordComponents();
        Object[] values = new Object[components.length];
        for (int i = 0; i < components.length; i++) {
            values[i] = switch (components[i].getName()) {
                case "effect_area" -> 0f;
                case "at_look" -> false;
                default -> components[i].getAccessor().invoke(params);
            };
        }
        Class<?>[] types = Arrays.stream(components).map(RecordComponent::getType).toArray(Class<?>[]::new);
        // The canonical constructor's parameter types match the component types in declaration
        // order, so this lookup finds it.
        return (IShaderParameters) params.getClass().getDeclaredConstructor(types).newInstance(values);
    }

    @ParameterizedTest
    @MethodSource("samples")
    void ctsCarriesEveryFieldAndStcAllButAreaAndLook(IShaderParameters params) throws ReflectiveOperationException {
        // Packet equality here is record equality, field by field.
        assertEquals(params.toCTSPacket("task"), roundTrip(CTSShaderPacket.STREAM_CODEC, params.toCTSPacket("task")));
        STCShaderPacket stc = roundTrip(STCShaderPacket.STREAM_CODEC, params.toSTCPacket("task"));
        assertEquals(withoutAreaAndLook(params).toSTCPacket("task"), stc);
    }
}
