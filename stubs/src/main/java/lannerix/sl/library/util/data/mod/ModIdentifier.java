// Stand-in for the SL library's mod identifier: builds locations and deferred registers under one mod id.
package lannerix.sl.library.util.data.mod;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredRegister;

public record ModIdentifier(String modId) {
    public ResourceLocation location(String path) {
        return ResourceLocation.fromNamespaceAndPath(modId, path);
    }

    public <T> DeferredRegister<T> registry(Registry<T> registry) {
        return DeferredRegister.create(registry, modId);
    }
}
