/*
 * Holds load state: two flags record whether apps and host have loaded, and a list collects loaded
 * icon integers.
 */
package mo.offers.lib.core.managers;

import java.util.ArrayList;

public final class OneTimeManager {
    private boolean isAppsLoaded;
    private boolean isHostLoaded;
    /**
     * The getter returns this list itself, so callers add to and read the same instance.
     */
    private final ArrayList<Integer> loadedIcons = new ArrayList();

    public final ArrayList<Integer> getLoadedIcons() {
        return this.loadedIcons;
    }

    public final boolean isAppsLoaded() {
        return this.isAppsLoaded;
    }

    public final void setAppsLoaded(boolean appsLoaded) {
        this.isAppsLoaded = appsLoaded;
    }

    public final boolean isHostLoaded() {
        return this.isHostLoaded;
    }

    public final void setHostLoaded(boolean hostLoaded) {
        this.isHostLoaded = hostLoaded;
    }
}
