/*
 * Drives an offers screen. The constructor wires up the helper managers, registers a broadcast
 * receiver and starts a checker service. show() opens OffersActivity while a chain of callbacks
 * loads the data: getHost resolves the request and image hosts from the network or from Storage,
 * then ShowHost calls requestApps. requestApps' AppsLoaded or AppsRetry callbacks either renew the
 * cached app list or retry until the try count runs out. Results reach the screen only through the
 * static weak activity reference, so every UI call is skipped when no live OffersActivity is set.
 * When an install broadcast arrives, CheckReceiver marks the matching app as done, persists the
 * list, reports the install and pays the app's price to the attached reward listener.
 */
package mo.offers.lib.core.managers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import mo.offers.lib.core.utils.AppConverter;
import mo.offers.lib.core.utils.MoOffersUtils;
import mo.offers.lib.core.utils.Storage;
import mo.offers.lib.data.App;
import mo.offers.lib.ui.OffersActivity;

public final class OffersManager {

    /**
     * Accessors for the static class fields, so the activity reference, currency name and
     * broadcast constants can be reached without an OffersManager instance.
     */
    public static final class Companion {
        private Companion() {}
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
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
        /**
         * Wraps the activity in a new WeakReference that replaces any earlier one, so later
         * callbacks reach this screen without keeping it from being garbage-collected.
         */
        public final void setActivity(OffersActivity oa) {
            Intrinsics.checkParameterIsNotNull(oa, "oa");
            this.setActivity(new WeakReference<>(oa));
        }

        public final String getCURRENCY_NAME() {
            return CURRENCY_NAME;
        }
        public final void setCURRENCY_NAME(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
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
    /**
     * Shared by all instances and read by every UI callback. It stays null until setActivity is
     * called, and get() on it returns null once the activity has been collected.
     */
    private static WeakReference<OffersActivity> activity = null;
    /**
     * Name of the intent extra that carries the installed app's package in the completion
     * broadcast.
     */
    private static String APP_PACKAGE = "package";
    public static String CURRENCY_NAME = "";
    private static String FILTER;

    static {
        // Action string that the constructor registers CheckReceiver for.
        FILTER = "mo.offers.lib.app.installed.successfully.COMPLETE_OFFER";
    }

    // Rewards the user when an offered app reports a completed install.
    public final class CheckReceiver extends BroadcastReceiver {

        /**
         * Needs a non-empty package extra and an attached reward listener; without either, the
         * broadcast is ignored, even for a known app.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent != null ? intent.getStringExtra(OffersManager.Companion.getAPP_PACKAGE()) : null;
            if ((stringExtra != null ? stringExtra.length() : 0) > 0 && OffersManager.this.rewardListener != null) {
                // Linear search for the first cached app whose package equals the extra; candidate
                // ends up null when nothing matches.
                Iterator appsIterator = AppsManager.Companion.getApps().iterator();

                Object candidate;
                do {
                    if (!appsIterator.hasNext()) {
                        candidate = null;
                        break;
                    }

                    candidate = appsIterator.next();
                } while (!Intrinsics.areEqual(((App) candidate).getAppPackage(), stringExtra));

                App application = (App)candidate;
                // Only apps still flagged sendInstalled are rewarded. Clearing that flag and
                // saving it below means a repeated broadcast for the same package pays nothing a
                // second time.
                if (application != null && application.getSendInstalled()) {
                    Iterator cachedIterator = AppsManager.Companion.getApps().iterator();

                    do {
                        if (!cachedIterator.hasNext()) {
                            candidate = null;
                            break;
                        }

                        candidate = cachedIterator.next();
                    } while(!Intrinsics.areEqual(((App) candidate).getAppPackage(), application.getAppPackage()));

                    App cachedApp = (App)candidate;
                    if (cachedApp != null) {
                        cachedApp.setShow(false);
                        cachedApp.setSendInstalled(false);
                    }

                    application.setSendInstalled(false);
                    application.setShow(false);
                    // Persists the cleared flags before the install is reported and the reward is
                    // paid.
                    Storage.INSTANCE.saveApps(OffersManager.this.act, kotlin.collections.CollectionsKt.toMutableList(AppsManager.Companion.getApps()));
                    // Reports the install through requestManager, with the shared singleton
                    // callbacks InstallSuccessAction and InstallFailureAction receiving the
                    // outcome.
                    OffersManager.this.requestManager.applyInstall(application.getAppPackage(), InstallSuccessAction.INSTANCE, InstallFailureAction.INSTANCE);
                    WeakReference<OffersActivity> act = OffersManager.Companion.getActivity();
                    if (act != null) {
                        OffersActivity offersActivity = act.get();
                        if (offersActivity != null) {
                            // Refreshes the open screen so it can reflect the cleared show flag.
                            offersActivity.updateAdapter();
                        }
                    }

                    Function1 listener = OffersManager.this.rewardListener;
                    if (listener != null) {
                        // The reward amount is the app's price; for example, an app priced 50
                        // invokes the listener with 50.
                        listener.invoke(application.getAppPrice());
                    }
                }
            }

        }
    }

    /**
     * Set by attachRewardListener. While it is null, CheckReceiver rewards nothing and leaves the
     * app flags untouched.
     */
    private Function1<? super Integer, Unit> rewardListener;

    /**
     * When oneTime reports the hosts as already loaded, onComplete is called directly. Otherwise
     * it is called from HostLoaded or HostFallback once the URLs are set, or from hostFromStorage
     * when there is no network.
     */
    private void getHost(final Function0 onComplete) {
        if(!this.oneTime.isHostLoaded()) {
            if(MoOffersUtils.INSTANCE.isNetworkAvailable(this.act)) {
                this.requestManager.getHost((Function1) (new OffersManager.HostLoaded(onComplete)), (Function0) (new OffersManager.HostFallback(onComplete)));
            } else {
                this.hostFromStorage(onComplete);
            }
        } else {
            onComplete.invoke();
        }
    }

    /**
     * AppConverter.getHosts splits the stored string into a pair: the first part is the request
     * host and the second is the images host. Only a non-empty stored value marks the hosts as
     * loaded. An empty value still sets both URLs from whatever getHosts returns and continues, so
     * a later call tries the network again.
     */
    private void hostFromStorage(Function0 onComplete) {
        String hosts = Storage.INSTANCE.getHosts(this.act);
        if(hosts.length() > 0) {
            this.oneTime.setHostLoaded(true);
        }

        AppsManager.Companion.setIMAGES_HOST_URL((String)AppConverter.INSTANCE.getHosts(hosts).getSecond());
        RequestManager.Companion.setHOST_URL((String)AppConverter.INSTANCE.getHosts(hosts).getFirst());
        onComplete.invoke();
    }

    /**
     * Tells the open offers screen that loading has given up; does nothing if no activity is set
     * or it has been collected.
     */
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

    /**
     * Raises an AppsManager try count of 0 to 1 and leaves any other value unchanged; show() runs
     * this before loading starts.
     */
    private void prepare() {
        if(AppsManager.Companion.getTryOuts() == 0) {
            AppsManager.Companion.setTryOuts(1);
        }

    }

    /**
     * Failure callback for the host request: falls back to the stored hosts and still continues
     * the chain with onComplete.
     */
    final class HostFallback extends Lambda implements Function0 {
        final Function0 onComplete;

        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            OffersManager.this.hostFromStorage(this.onComplete);
        }

        HostFallback(Function0 onComplete) {
            super(0);
            this.onComplete = onComplete;
        }

    }

    final class HostLoaded extends Lambda implements Function1 {
        final Function0 onComplete;

        public Object invoke(Object p1) {
            this.invoke((kotlin.Pair)p1);
            return Unit.INSTANCE;
        }

        /**
         * Stores the pair joined by the host splitter, the form hostFromStorage reads back through
         * getHosts. It then sets both URLs and marks the hosts as loaded before continuing.
         */
        public final void invoke(kotlin.Pair host) {
            Intrinsics.checkParameterIsNotNull(host, "host");
            Storage.INSTANCE.saveHost(OffersManager.this.act, (String)host.getFirst()+AppConverter.INSTANCE.getHOST_SPLITTER()+(String)host.getSecond());
            AppsManager.Companion.setIMAGES_HOST_URL((String)host.getSecond());
            RequestManager.Companion.setHOST_URL((String)host.getFirst());
            OffersManager.this.oneTime.setHostLoaded(true);
            this.onComplete.invoke();
        }

        HostLoaded(Function0 onComplete) {
            super(1);
            this.onComplete = onComplete;
        }

    }

    /**
     * Failure callback for the apps request, bounded by RequestManager's try count. With a count
     * of 2, the first two runs each decrement it and call requestApps again, and the third run
     * calls onTryoutsEnded. Losing the network ends the retries at once.
     */
    final class AppsRetry extends Lambda implements Function0 {
        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            if(MoOffersUtils.INSTANCE.isNetworkAvailable(OffersManager.this.act)) {
                if(RequestManager.Companion.getTryOuts() > 0) {
                    RequestManager.Companion.setTryOuts(RequestManager.Companion.getTryOuts() - 1);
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

    final class AppsLoaded extends Lambda implements Function1 {
        public Object invoke(Object p1) {
            this.invoke((List)p1);
            return Unit.INSTANCE;
        }

        public final void invoke(List apps) {
            Intrinsics.checkParameterIsNotNull(apps, "apps");
            // Hands the fresh list to renewCached, together with the shared callbacks that refresh
            // the adapter and signal image loading on the current screen.
            OffersManager.this.appsManager.renewCached(apps, (Function0) RenewedAppsUpdateAdapter.INSTANCE, (Function0) RenewedAppsImageLoaded.INSTANCE);
        }

        AppsLoaded() {
            super(1);
        }

    }

    /**
     * When the apps are already loaded, only their images are loaded. Otherwise the request host
     * is reset from the stored hosts before fetching. Having no network ends loading right away
     * without using a retry.
     */
    private void requestApps() {
        if(!this.oneTime.isAppsLoaded()) {
            if(MoOffersUtils.INSTANCE.isNetworkAvailable(this.act)) {
                RequestManager.Companion.setHOST_URL((String)AppConverter.INSTANCE.getHosts(Storage.INSTANCE.getHosts(this.act)).getFirst());
                this.requestManager.getApps(this.appPackage, (Function1) (new OffersManager.AppsLoaded()), (Function0) (new OffersManager.AppsRetry()));
            } else {
                this.onTryoutsEnded();
            }
        } else {
            this.appsManager.loadImages((Function0) LoadImagesUpdateAdapter.INSTANCE);
        }

    }

    public final void attachRewardListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.rewardListener = listener;
    }

    public final void show() {
        this.prepare();
        // Starts the host and apps chain, and the activity is opened without waiting for its
        // callbacks; later results reach the screen through the static activity reference.
        this.getHost((Function0) (new OffersManager.ShowHost()));
        // FLAG_ACTIVITY_NEW_TASK is needed because act may be any Context, and starting an
        // activity from outside an Activity requires it.
        this.act.startActivity((new Intent(act, OffersActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Continuation that show() passes to getHost: once the hosts are resolved, it moves on to
     * requestApps.
     */
    final class ShowHost extends Lambda implements Function0 {
        public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            OffersManager.this.requestApps();
        }

        ShowHost() {
            super(0);
        }

    }

    /**
     * Builds the helper managers and passes ready and the shared oneTime to AppsManager. It then
     * sets the static currency name shared by all instances, registers CheckReceiver for FILTER on
     * act and starts the AppsChecker service.
     */
    public OffersManager(Context act, Function0<Unit> ready, String appPackage, String cname) {
        Intrinsics.checkParameterIsNotNull(act, "act");
        Intrinsics.checkParameterIsNotNull(ready, "ready");
        Intrinsics.checkParameterIsNotNull(appPackage, "appPackage");
        Intrinsics.checkParameterIsNotNull(cname, "cname");
        this.act = act;
        this.appPackage = appPackage;
        this.requestManager = new RequestManager();
        this.oneTime = new OneTimeManager();
        this.appsManager = new AppsManager(this.act, ready, this.oneTime);
        Companion.setCURRENCY_NAME(cname);
        this.act.registerReceiver((BroadcastReceiver)(new CheckReceiver()), new IntentFilter(Companion.getFILTER()));
        this.act.startService(new Intent(this.act, mo.offers.lib.core.services.AppsChecker.class));
    }
}
