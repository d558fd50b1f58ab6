// Stand-in for the game's ResourceManager: reads assets/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager implements ResourceProvider {
    @Override
    public InputStream open(ResourceLocation location) throws FileNotFoundException {
        // Searches only the class path, not the game's resource packs.
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    }
}
