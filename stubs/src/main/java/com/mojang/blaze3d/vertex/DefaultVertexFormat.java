// Stand-in for blaze3d's DefaultVertexFormat: the two formats the mod draws with.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat PARTICLE = new VertexFormat("PARTICLE");
    public static final VertexFormat POSITION_TEX = new VertexFormat("POSITION_TEX");

    private DefaultVertexFormat() {
    }
}
