/*
 * Names four billboard modes as bare enum constants, with no fields or behavior of their own.
 */
package lannerix.sl.shaders.system;

public enum BillboardMode {
    CAMERA,
    VERTICAL,
    FIXED,
    AXIS
}
