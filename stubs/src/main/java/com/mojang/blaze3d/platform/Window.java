// Stand-in for blaze3d's Window: the framebuffer size and the GUI scale the game picks for it.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The largest scale that keeps the GUI at least 320x240. */
    public int getGuiScale() {
        // Unlike the game, ignores the GUI scale setting.
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        return scale;
    }

    public int getGuiScaledWidth() {
        int scale = getGuiScale();
        return width / scale + (width % scale == 0 ? 0 : 1);
    }

    public int getGuiScaledHeight() {
        int scale = getGuiScale();
        return height / scale + (height % scale == 0 ? 0 : 1);
    }
}
