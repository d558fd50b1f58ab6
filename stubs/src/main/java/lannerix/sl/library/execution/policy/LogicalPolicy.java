// Stand-in for the SL library's side policy: LOGICAL_CLIENT is valid only on the physical client.
package lannerix.sl.library.execution.policy;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public enum LogicalPolicy {
    LOGICAL_CLIENT(Dist.CLIENT);

    private final Dist dist;

    LogicalPolicy(Dist dist) {
        this.dist = dist;
    }

    public boolean isValidSide() {
        return FMLEnvironment.dist == dist;
    }
}
