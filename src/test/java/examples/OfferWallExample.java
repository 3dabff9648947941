/*
 * Opens the offer wall of the OffersManager library against a local server from CentsServer and
 * prints each listed row's name, type and install-button text. The server URL must be set as
 * RequestManager's static base before the manager is built and shown. show() only starts the wall
 * activity, which Robolectric then builds from the recorded intent; the rows arrive later, so the
 * test polls before printing.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import kotlin.Unit;
import mo.offers.lib.R;
import mo.offers.lib.core.managers.OffersManager;
import mo.offers.lib.core.managers.RequestManager;
import mo.offers.lib.ui.OffersActivity;
import offers.CentsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Example of the "Cents" offer wall library: shows the wall against the Cents server stand-in and prints the offers it lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferWallExample {
    @Test
    public void showTheOfferWall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestManager.Companion.setBASE_URL(new String[]{CentsServer.start()});
        OffersManager manager = new OffersManager(app, () -> Unit.INSTANCE, app.getPackageName(), "Cents");
        manager.attachRewardListener(price -> Unit.INSTANCE);
        manager.show();
        // The shadow application records the intent show() started; building from it and calling
        // setup() takes the activity through create, start and resume.
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) wall.findViewById(R.id.recyclerViewMooffers);
        // Rows are filled asynchronously, so the loop waits up to 250 rounds of 20 ms (about 5 s),
        // draining the main looper each round, and stops at the first row. If no row appears, it
        // prints 0 offers instead of failing.
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Offer wall: " + list.getChildCount() + " offers");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.offerText) + " | " + text(row, R.id.offerTypeText) + " | " + text(row, R.id.btnInstall) + " Cents");
        }
        CentsServer.stop();
    }

    /**
     * Expects each id to name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
