// Stand-in for blaze3d's VertexFormat: a named format and the draw modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        /**
         * The game's Mode also has LINES, TRIANGLES and more.
         */
        QUADS
    }
}
