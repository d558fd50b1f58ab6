// Stand-in for blaze3d's Uniform: keeps float or int storage by its declared type, as the game does, so a setter
// of the other kind fails and an array longer than the count overflows. No GL: the values are only kept and reported.
package com.mojang.blaze3d.shaders;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.BufferOverflowException;
import java.util.Arrays;

public class Uniform extends AbstractUniform {
    private final String name;
    private final int count;
    private final float[] floatValues;
    private final int[] intValues;
    private boolean dirty;

    public Uniform(String name, String type, int count) {
        this.name = name;
        this.count = count;
        boolean isInt = type.equals("int");
        this.floatValues = isInt ? null : new float[count];
        this.intValues = isInt ? new int[count] : null;
    }

    /** A uniform entry of a shader JSON: name, type, count and values (one value fills every component). */
    public static Uniform fromJson(JsonObject json) {
        Uniform uniform = new Uniform(json.get("name").getAsString(), json.get("type").getAsString(), json.get("count").getAsInt());
        var values = json.getAsJsonArray("values");
        for (int i = 0; i < uniform.count; i++) {
            // The game rejects a list neither 1 nor count long; here a longer one is cut short.
            JsonElement v = values.get(values.size() == 1 ? 0 : i);
            if (uniform.intValues != null) uniform.intValues[i] = v.getAsInt();
            else uniform.floatValues[i] = v.getAsFloat();
        }
        return uniform;
    }

    public String getName() {
        return name;
    }

    /** True once the mod has set a value. */
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void set(float x) {
        floatValues[0] = x;
        dirty = true;
    }

    @Override
    public void set(float x, float y) {
        floatValues[0] = x;
        floatValues[1] = y;
        dirty = true;
    }

    @Override
    public void set(float x, float y, float z) {
        floatValues[0] = x;
        floatValues[1] = y;
        floatValues[2] = z;
        dirty = true;
    }

    @Override
    public void set(int x) {
        intValues[0] = x;
        dirty = true;
    }

    public void set(int x, int y) {
        intValues[0] = x;
        intValues[1] = y;
        dirty = true;
    }

    public void set(int x, int y, int z) {
        intValues[0] = x;
        intValues[1] = y;
        intValues[2] = z;
        dirty = true;
    }

    public void set(float[] values) {
        // The game logs a warning for a short array; this drops it silently.
        if (values.length < count) {
            return;
        }
        if (values.length > count) {
            throw new BufferOverflowException();
        }
        System.arraycopy(values, 0, floatValues, 0, count);
        dirty = true;
    }

    /** The value as the frame report prints it: a scalar for one component, else a list. */
    public String valueString() {
        String all = intValues != null ? Arrays.toString(intValues) : Arrays.toString(floatValues);
        return count == 1 ? all.substring(1, all.length() - 1) : all;
    }
}
