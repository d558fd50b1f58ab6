// Stand-in for the SL library core: tells whether another mod is loaded, from the loader's mod list.
package lannerix.sl.library;

import net.neoforged.fml.ModList;

public final class SLLCore {
    private SLLCore() {
    }

    public static boolean getIfExist(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
