package mo.offers.lib.core.managers;

import a.e.a.a_2;
import a.e.b.g;
import a.f_2;

import java.lang.ref.WeakReference;

import mo.offers.lib.ui.OffersActivity;

final class RenewedAppsUpdateAdapter extends g implements a_2 {
    public static final RenewedAppsUpdateAdapter INSTANCE = new RenewedAppsUpdateAdapter();

    public Object invoke() {
        this.execute();
        return f_2.a;
    }

    public final void execute() {
        WeakReference activity = OffersManager.Companion.getActivity();
        if (activity != null) {
            OffersActivity activity1 = (OffersActivity) activity.get();
            if (activity1 != null) {
                activity1.updateAdapter();
            }
        }

    }

    RenewedAppsUpdateAdapter() {
        super(0);
    }
}
