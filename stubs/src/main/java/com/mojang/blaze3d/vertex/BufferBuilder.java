// Stand-in for blaze3d's BufferBuilder: keeps every vertex it receives (position and UV) and every colour, in order.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<float[]> vertices = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private boolean built;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new float[]{x, y, z, 0, 0});
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        float[] last = vertices.getLast();
        last[3] = u;
        last[4] = v;
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        colors.add(argb);
        return this;
    }

    /**
     * Light and overlay are dropped here; the game writes each into the current vertex when the
     * format has that element.
     */
    @Override
    public VertexConsumer setLight(int light) {
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    public int vertexCount() {
        return vertices.size();
    }

    /** Each vertex as x, y, z, u, v. */
    public List<float[]> vertices() {
        return vertices;
    }

    public List<Integer> colors() {
        return colors;
    }

    public MeshData build() {
        if (built) throw new IllegalStateException("Not building");
        built = true;
        return vertices.isEmpty() ? null : new MeshData(mode, format, vertices.size());
    }

    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) throw new IllegalStateException("BufferBuilder was empty");
        return mesh;
    }
}
