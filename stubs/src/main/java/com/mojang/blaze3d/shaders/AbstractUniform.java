// Stand-in for blaze3d's AbstractUniform: the setters; this base ignores every value (the game's dummy uniform).
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void set(float x) {
    }

    public void set(float x, float y) {
    }

    public void set(float x, float y, float z) {
    }

    public void set(int x) {
    }
}
