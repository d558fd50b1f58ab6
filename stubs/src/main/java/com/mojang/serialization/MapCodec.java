// Stand-in for DFU's MapCodec: reads and writes a value as entries of a gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);

    public abstract A decode(JsonObject from);

    /** Pairs this field codec with the getter that reads it from the record being encoded. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec writing the value as its own JSON object. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            self.encode(value, object);
            return object;
        }, json -> {
            if (!json.isJsonObject()) {
                throw new JsonParseException("Not a JSON object: " + json);
            }
            return self.decode(json.getAsJsonObject());
        });
    }
}
