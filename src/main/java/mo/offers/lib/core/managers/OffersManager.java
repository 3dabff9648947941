package mo.offers.lib.core.managers;

import a.e.a.a_2;
import a.e.a.b_2;
import a.e.b.f;
import a.e.b.g;
import a.f_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.b.d;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import mo.offers.lib.core.utils.AppConverter;
import mo.offers.lib.core.utils.MoOffersUtils;
import mo.offers.lib.core.utils.Storage;
import mo.offers.lib.data.App;
import mo.offers.lib.ui.OffersActivity;

public final class OffersManager {

    public static final class Companion {
        private Companion() {}
        public Companion(a.e.b.d marker) {
            this();
        }

        public final String getAPP_PACKAGE() {
            return APP_PACKAGE;
        }
        public final WeakReference<OffersActivity> getActivity() {
            return (WeakReference) activity;
        }

        public final void setActivity(WeakReference<OffersActivity> reference) {
            activity = reference;
        }
        public final void setActivity(OffersActivity oa) {
            f.b(oa, "oa");
            this.setActivity(new WeakReference<>(oa));
        }

        public final String getCURRENCY_NAME() {
            return CURRENCY_NAME;
        }
        public final void setCURRENCY_NAME(String str) {
            f.b(str, "<set-?>");
            OffersManager.CURRENCY_NAME = str;
        }

        public final String getFILTER() {
            return FILTER;
        }
    }
    public static final Companion Companion = new Companion(null);

    private RequestManager requestManager;
    private OneTimeManager oneTime;
    private AppsManager appsManager;
    private final Context act;
    private final String appPackage;
    private static WeakReference<OffersActivity> activity = null;
    private static String APP_PACKAGE = "package";
    private static String CURRENCY_NAME = "";
    private static String FILTER;

    static {
        FILTER = "mo.offers.lib.app.installed.successfully.COMPLETE_OFFER";
    }

    // Rewards the user when an offered app reports a completed install.
    public final class CheckReceiver extends d {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent != null ? intent.getStringExtra(OffersManager.Companion.getAPP_PACKAGE()) : null;
            if ((stringExtra != null ? stringExtra.length() : 0) > 0 && OffersManager.this.rewardListener != null) {
                Iterator appsIterator = AppsManager.Companion.getApps().iterator();

                Object candidate;
                do {
                    if (!appsIterator.hasNext()) {
                        candidate = null;
                        break;
                    }

                    candidate = appsIterator.next();
                } while (!f.a(((App) candidate).getAppPackage(), stringExtra));

                App application = (App)candidate;
                if (application != null && application.getSendInstalled()) {
                    Iterator cachedIterator = AppsManager.Companion.getApps().iterator();

                    do {
                        if (!cachedIterator.hasNext()) {
                            candidate = null;
                            break;
                        }

                        candidate = cachedIterator.next();
                    } while(!f.a(((App) candidate).getAppPackage(), application.getAppPackage()));

                    App cachedApp = (App)candidate;
                    if (cachedApp != null) {
                        cachedApp.setShow(false);
                        cachedApp.setSendInstalled(false);
                    }

                    application.setSendInstalled(false);
                    application.setShow(false);
                    Storage.INSTANCE.saveApps(OffersManager.this.act, a.a.g.b(AppsManager.Companion.getApps()));
                    OffersManager.this.requestManager.applyInstall(application.getAppPackage(), (a_2) mo.offers.lib.core.managers.InstallSuccessAction.INSTANCE, (a_2) mo.offers.lib.core.managers.InstallFailureAction.INSTANCE);
                    WeakReference<OffersActivity> act = OffersManager.Companion.getActivity();
                    if (act != null) {
                        OffersActivity offersActivity = act.get();
                        if (offersActivity != null) {
                            offersActivity.updateAdapter();
                        }
                    }

                    b_2 listener = OffersManager.this.rewardListener;
                    if (listener != null) {
                        listener.invoke(application.getAppPrice());
                    }
                }
            }

        }
    }

    private b_2<? super Integer, f_2> rewardListener;

    private void getHost(final a_2 onComplete) {
        if(!this.oneTime.isHostLoaded()) {
            if(MoOffersUtils.INSTANCE.isNetworkAvaliable(this.act)) {
                this.requestManager.getHost((b_2) (new OffersManager.HostLoaded(onComplete)), (a_2) (new OffersManager.HostFallback(onComplete)));
            } else {
                this.hostFromStorage(onComplete);
            }
        } else {
            onComplete.invoke();
        }
    }

    private void hostFromStorage(a_2 onComplete) {
        String hosts = Storage.INSTANCE.getHosts(this.act);
        if(hosts.length() > 0) {
            this.oneTime.setHostLoaded(true);
        }

        AppsManager.Companion.setIMAGES_HOST_URL((String)AppConverter.INSTANCE.getHosts(hosts).b());
        RequestManager.Companion.setHOST_URL((String)AppConverter.INSTANCE.getHosts(hosts).a());
        onComplete.invoke();
    }

    private void onTryoutsEnded() {
        OffersActivity activity;
        WeakReference reference = Companion.getActivity();
        if(reference != null) {
            activity = (OffersActivity)reference.get();
            if(activity != null) {
                activity.onOffersFailed();
            }
        }

    }

    private void prepare() {
        if(AppsManager.Companion.getTryOuts() == 0) {
            AppsManager.Companion.setTryOuts(1);
        }

    }

    final class HostFallback extends g implements a_2 {
        final a_2 onComplete;

        public Object invoke() {
            this.execute();
            return f_2.a;
        }

        public final void execute() {
            OffersManager.this.hostFromStorage(this.onComplete);
        }

        HostFallback(a_2 onComplete) {
            super(0);
            this.onComplete = onComplete;
        }

    }

    final class HostLoaded extends g implements b_2 {
        final a_2 onComplete;

        public Object invoke(Object p1) {
            this.invoke((a.b_2)p1);
            return f_2.a;
        }

        public final void invoke(a.b_2 host) {
            f.b(host, "host");
            Storage.INSTANCE.saveHost(OffersManager.this.act, (String)host.a()+AppConverter.INSTANCE.getHOST_SPLITTER()+(String)host.b());
            AppsManager.Companion.setIMAGES_HOST_URL((String)host.b());
            RequestManager.Companion.setHOST_URL((String)host.a());
            OffersManager.this.oneTime.setHostLoaded(true);
            this.onComplete.invoke();
        }

        HostLoaded(a_2 onComplete) {
            super(1);
            this.onComplete = onComplete;
        }

    }

    final class AppsRetry extends g implements a_2 {
        public Object invoke() {
            this.execute();
            return f_2.a;
        }

        public final void execute() {
            if(MoOffersUtils.INSTANCE.isNetworkAvaliable(OffersManager.this.act)) {
                if(RequestManager.Companion.getTryOuts() > 0) {
                    RequestManager.Companion companion = RequestManager.Companion;
                    companion.setTryOuts((int)companion.getTryOuts() - 1);
                    OffersManager.this.requestApps();
                } else {
                    OffersManager.this.onTryoutsEnded();
                }
            } else {
                OffersManager.this.onTryoutsEnded();
            }

        }

        AppsRetry() {
            super(0);
        }

    }

    final class AppsLoaded extends g implements b_2 {
        public Object invoke(Object p1) {
            this.invoke((List)p1);
            return f_2.a;
        }

        public final void invoke(List apps) {
            f.b(apps, "apps");
            OffersManager.this.appsManager.renewCached(apps, (a_2) RenewedAppsUpdateAdapter.INSTANCE, (a_2) RenewedAppsImageLoaded.INSTANCE);
        }

        AppsLoaded() {
            super(1);
        }

    }

    private void requestApps() {
        if(!this.oneTime.isAppsLoaded()) {
            if(MoOffersUtils.INSTANCE.isNetworkAvaliable(this.act)) {
                RequestManager.Companion.setHOST_URL((String)AppConverter.INSTANCE.getHosts(Storage.INSTANCE.getHosts(this.act)).a());
                this.requestManager.getApps(this.appPackage, (b_2) (new OffersManager.AppsLoaded()), (a_2) (new OffersManager.AppsRetry()));
            } else {
                this.onTryoutsEnded();
            }
        } else {
            this.appsManager.loadImages((a_2) LoadImagesUpdateAdapter.INSTANCE);
        }

    }

    public final void attachRewardListener(b_2<? super Integer, f_2> listener) {
        f.b(listener, "listener");
        this.rewardListener = listener;
    }

    public final void show() {
        this.prepare();
        this.getHost((a_2) (new OffersManager.ShowHost()));
        this.act.startActivity((new Intent(act, OffersActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    final class ShowHost extends g implements a_2 {
        public Object invoke() {
            this.execute();
            return f_2.a;
        }

        public final void execute() {
            OffersManager.this.requestApps();
        }

        ShowHost() {
            super(0);
        }

    }

    public OffersManager(Context act, a_2<f_2> ready, String appPackage, String cname) {
        f.b(act, "act");
        f.b(ready, "ready");
        f.b(appPackage, "appPackage");
        f.b(cname, "cname");
        this.act = act;
        this.appPackage = appPackage;
        this.requestManager = new RequestManager();
        this.oneTime = new OneTimeManager();
        this.appsManager = new AppsManager(this.act, ready, this.oneTime);
        Companion.setCURRENCY_NAME(cname);
        this.act.registerReceiver((BroadcastReceiver)(new CheckReceiver()), new IntentFilter(Companion.getFILTER()));
    }
}
