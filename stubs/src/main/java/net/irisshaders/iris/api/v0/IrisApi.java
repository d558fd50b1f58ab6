// Stand-in for the Iris API: no shader pack is ever in use in the stand-in game.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        // Always false here, whereas Iris reports whether a pack is active.
        return false;
    }
}
