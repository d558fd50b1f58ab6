// Stand-in for blaze3d's MeshData: the built vertices of one draw.
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
}
