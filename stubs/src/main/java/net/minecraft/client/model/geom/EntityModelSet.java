// Stand-in for the game's EntityModelSet: the model part trees by layer; bakeLayer builds a fresh tree.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<ModelPart>> layers = new HashMap<>();

    public void register(ModelLayerLocation location, Supplier<ModelPart> definition) {
        layers.put(location, definition);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<ModelPart> definition = layers.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.get();
    }
}
