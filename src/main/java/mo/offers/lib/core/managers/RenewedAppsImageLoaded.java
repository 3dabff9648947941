/*
 * Singleton no-argument callback that passes an image-loaded signal on to the current
 * OffersActivity, and does nothing when no activity is set or it has been collected.
 */
package mo.offers.lib.core.managers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.lang.ref.WeakReference;

import mo.offers.lib.ui.OffersActivity;

final class RenewedAppsImageLoaded extends Lambda implements Function0 {
    /**
     * The callback keeps no state, so one shared instance serves every caller.
     */
    public static final RenewedAppsImageLoaded INSTANCE = new RenewedAppsImageLoaded();

    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        WeakReference activity = OffersManager.Companion.getActivity();
        if (activity != null) {
            OffersActivity activity1 = (OffersActivity) activity.get();
            if (activity1 != null) {
                activity1.onImageLoaded();
            }
        }

    }

    RenewedAppsImageLoaded() {
        super(0);
    }
}
