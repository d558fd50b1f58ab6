// Stand-in for blaze3d's PoseStack: a stack of transforms; popping the last pose fails.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Matrix4f());
    }

    public void pushPose() {
        poses.addLast(new Matrix4f(poses.getLast()));
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.removeLast();
    }

    public void translate(double x, double y, double z) {
        poses.getLast().translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        poses.getLast().scale(x, y, z);
    }

    public Matrix4f last() {
        // The game returns a Pose, holding a normal matrix too.
        return poses.getLast();
    }

    /** True when only the base pose is left. */
    public boolean clear() {
        return poses.size() == 1;
    }
}
