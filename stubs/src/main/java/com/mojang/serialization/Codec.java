// Stand-in for DFU's Codec: encodes a value to a gson JsonElement and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Function;

/**
 * Works on gson JSON only and throws on bad input; DFU's Codec goes through DynamicOps and reports
 * failures as DataResult errors.
 */
public interface Codec<A> {
    JsonElement encode(A value);

    /** Throws JsonParseException or IllegalArgumentException on input of the wrong shape. */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                if (json == null) {
                    throw new JsonParseException("Missing value");
                }
                return decoder.apply(json);
            }
        };
    }

    Codec<Float> FLOAT = of(JsonPrimitive::new, json -> number(json, "float").floatValue());
    Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> number(json, "double").doubleValue());
    /**
     * Only exact integers decode here, so 2.5 fails; DFU's INT takes any number and truncates it
     * with intValue, giving 2.
     */
    Codec<Integer> INT = of(JsonPrimitive::new, json -> integer(json));
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) {
            throw new JsonParseException("Not a boolean: " + json);
        }
        return json.getAsBoolean();
    });

    /** A required field of a JSON object; decoding fails when it is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                into.add(name, self.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement element = from.get(name);
                if (element == null) {
                    throw new JsonParseException("No key " + name + " in " + from);
                }
                try {
                    return self.decode(element);
                } catch (RuntimeException e) {
                    throw new JsonParseException("Field " + name + ": " + e.getMessage(), e);
                }
            }
        };
    }

    /** An optional field: absent (or null) decodes to empty, and empty is left out when encoding. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(Optional<A> value, JsonObject into) {
                if (value != null && value.isPresent()) {
                    into.add(name, self.encode(value.get()));
                }
            }

            @Override
            public Optional<A> decode(JsonObject from) {
                JsonElement element = from.get(name);
                if (element == null || element.isJsonNull()) {
                    return Optional.empty();
                }
                try {
                    return Optional.of(self.decode(element));
                } catch (RuntimeException e) {
                    throw new JsonParseException("Field " + name + ": " + e.getMessage(), e);
                }
            }
        };
    }

    private static Number number(JsonElement json, String what) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Not a " + what + ": " + json);
        }
        return json.getAsNumber();
    }

    private static int integer(JsonElement json) {
        Number number = number(json, "int");
        if (number instanceof Integer i) {
            return i;
        }
        try {
            return new BigDecimal(number.toString()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new JsonParseException("Not an int: " + json);
        }
    }
}
