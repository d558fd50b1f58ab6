// Stand-in for the game's ModelPart: a tree of named parts, each with some cubes; render emits 24 vertices
// (six faces) per cube in the given colour, then renders the children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    private final int cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(int cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        for (int i = 0; i < cubes * 24; i++) {
            // Every vertex sits at 0,0,0; the game places them by the pose.
            consumer.addVertex(0, 0, 0).setColor(color).setLight(light).setOverlay(overlay);
        }
        children.values().forEach(child -> child.render(poseStack, consumer, light, overlay, color));
    }
}
