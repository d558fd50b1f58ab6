// Stand-in for the SL library's colour value: three channels 0-255 with value equality.
package lannerix.sl.library.util.data.color;

public record RGB(int r, int g, int b) {
    /** The channels as r, g, b scaled to 0..1. */
    public float[] asFloatArray() {
        return new float[]{r / 255f, g / 255f, b / 255f};
    }
}
