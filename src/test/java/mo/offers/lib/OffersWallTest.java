/*
 * Drives the offer wall end to end under Robolectric. OffersManager shows the wall, OffersActivity
 * lists offers from a local CentsServer, a row click opens the install dialog, and AppsChecker
 * pays for a package found installed. Static state in RequestManager, AppsManager and
 * OffersManager survives between tests. setUp therefore resets the base URL, try count, app list
 * and activity reference, then builds a fresh manager whose reward listener records payouts.
 * Answers arrive on other threads, so waitFor polls while draining the main looper.
 */
package mo.offers.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import mo.offers.lib.core.managers.AppsManager;
import mo.offers.lib.core.managers.OffersManager;
import mo.offers.lib.core.managers.RequestManager;
import mo.offers.lib.core.services.AppsChecker;
import mo.offers.lib.core.utils.Storage;
import mo.offers.lib.data.App;
import mo.offers.lib.ui.CompleteDialog;
import mo.offers.lib.ui.OffersActivity;
import offers.CentsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OffersWallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each price handed to the reward listener, in order, so a test can assert exactly one payout
     * of the expected amount.
     */
    private final List<Integer> paid = new ArrayList<>();
    private OffersManager manager;

    @Before
    public void setUp() {
        RequestManager.Companion.setBASE_URL(new String[]{CentsServer.start()});
        // A small try budget; serverDownRetriesThenTheWallFails waits for this counter to reach 0.
        RequestManager.Companion.setTryOuts(2);
        AppsManager.Companion.setApps(new ArrayList<>());
        // Clears any wall activity that an earlier test left in the static reference.
        OffersManager.Companion.setActivity((WeakReference<OffersActivity>) null);
        manager = new OffersManager(app, () -> Unit.INSTANCE, app.getPackageName(), "Cents");
        manager.attachRewardListener(price -> { paid.add(price); return Unit.INSTANCE; });
    }

    @After
    public void tearDown() {
        CentsServer.stop();
    }

    /**
     * Polls up to 250 rounds of 20 ms, about 5 s. The condition is checked once more after the
     * loop, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Gives 0 while no bitmap is set, so a row whose icon is still loading does not match the
     * expected width.
     */
    private static int iconWidth(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.offerIcon);
        BitmapDrawable drawable = (BitmapDrawable) icon.getDrawable();
        return drawable == null || drawable.getBitmap() == null ? 0 : drawable.getBitmap().getWidth();
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.offerText)).getText().toString();
    }

    @Test
    public void showListsTheOffersAndAnInstalledOfferPaysItsPrice() throws Exception {
        manager.show();
        Intent wall = shadowOf(app).getNextStartedActivity();
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class, wall).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerViewMooffers);
        // Each row expects a different icon width (24, 20 and 16), which ties each loaded image to
        // its own row rather than only counting rows.
        waitFor(() -> list.getChildCount() == 3 && iconWidth(list, 0) == 24 && iconWidth(list, 1) == 20 && iconWidth(list, 2) == 16);
        assertEquals("Word Puzzle", name(list, 0));
        assertEquals("Run Tracker", name(list, 2));

        list.getChildAt(0).findViewById(R.id.offerBody).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row body shows a DialogFragment tagged "INSTR", whose button text holds the
        // offer's price and currency.
        Button install = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("INSTR")).getDialog().findViewById(R.id.btnInstallDialog);
        assertEquals("40 Cents", install.getText().toString());
        install.performClick();
        // The install button opens the market page of the offer's own package.
        assertEquals("market://details?id=com.example.wordpuzzle", shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.wordpuzzle";
        // Registers the package with the shadow package manager, so the next check sees it as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        // startCommand(0, 1) passes flags 0 and startId 1. idleFor then moves the looper clock 5 s
        // ahead, so checks scheduled with a delay run.
        Robolectric.buildService(AppsChecker.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // The installed offer is paid once at its price of 40, and the list then drops it, leaving
        // 2 of the 3 rows.
        assertEquals(List.of(40), paid);
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void anOfferPaidBeforeStaysHiddenWhenTheListIsRenewed() throws Exception {
        // Saves Word Puzzle to Storage as the only app, then loads that list into AppsManager, as
        // it would be on a later start.
        Storage.INSTANCE.saveApps(app, List.of(new App("Word Puzzle", "com.example.wordpuzzle", "", 40, "puzzle.png", false, false)));
        // the wall opens on the stored list, all paid: no offers until the renewed list comes
        AppsManager.Companion.setApps(Storage.INSTANCE.getApps(app));
        // Built before show() and without an intent, so the wall is already open when the renewed
        // list arrives.
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
        manager.show();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerViewMooffers);
        // The renewed list has 3 offers; Word Puzzle stays hidden, so 2 rows remain and Daily
        // Budget comes first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Daily Budget", name(list, 0));
    }

    @Test
    public void anOfferDialogOpenWhenTheWallIsRecreatedIsClosed() {
        ActivityController<OffersActivity> wall = Robolectric.buildActivity(OffersActivity.class).setup();
        // Shows the same dialog a row click would, then recreate() replays a configuration change
        // on the activity.
        new CompleteDialog("", "com.example.wordpuzzle", 40, null).show(wall.get().getFragmentManager(), "INSTR");
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the dialog must not be restored into the new activity.
        wall.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(wall.get().getFragmentManager().findFragmentByTag("INSTR"));
    }

    @Test
    public void offersFailingAfterTheWallClosedLeaveItClosed() throws Exception {
        ActivityController<OffersActivity> wall = Robolectric.buildActivity(OffersActivity.class).setup();
        // onOffersFailed is called from a background thread before destroy(). Draining the looper
        // afterwards runs anything it posted against the destroyed activity, and the test passes
        // if nothing throws.
        Thread failure = new Thread(wall.get()::onOffersFailed);
        failure.start();
        failure.join();
        wall.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutNetworkTheWallSaysSo() {
        // A null active network makes the connectivity check report no connection before any
        // request is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        manager.show();
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading fragment is registered under the empty tag, and its text view carries the
        // error message.
        TextView text = activity.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.textLoadingMooffers);
        assertEquals("Error loading offers...\nNo internet connection!", text.getText().toString());
    }

    @Test
    public void serverDownRetriesThenTheWallFails() throws Exception {
        // Stopping the server before show() makes every request fail.
        CentsServer.stop();
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
        manager.show();
        // The manager spends all its tries first; only then must the wall show the try-again-later
        // text.
        waitFor(() -> RequestManager.Companion.getTryOuts() == 0);
        TextView text = activity.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.textLoadingMooffers);
        waitFor(() -> text.getText().toString().equals("Error loading offers...\nPlease, try again later!"));
    }
}
