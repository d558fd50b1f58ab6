// Stand-in for the SL library's enum codecs: a constant is written as its id string and read back by it.
package lannerix.sl.library.util.data.codec;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class EnumCodecs {
    private EnumCodecs() {
    }

    public static <E extends Enum<E>> Codec<E> byId(E[] values, Function<E, String> id) {
        Map<String, E> byId = new HashMap<>();
        for (E value : values) {
            byId.put(id.apply(value), value);
        }
        return Codec.of(value -> new JsonPrimitive(id.apply(value)), json -> {
            E value = byId.get(json.getAsString());
            if (value == null) {
                throw new IllegalArgumentException("Unknown id: " + json.getAsString());
            }
            return value;
        });
    }
}
