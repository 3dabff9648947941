/*
 * Fills the SdkConfig singleton with a local server URL and app, publisher and user ids, then
 * makes one CategorizedOfferRequest. It prints whatever reaches the callback, success or error.
 * The test asserts nothing, so it passes whatever the callback gets, or if no callback comes at
 * all.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.veldavex.sdk.SdkConfig;
import com.veldavex.sdk.api.task.CategorizedOfferRequest;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.Offer;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import veldavex.VeldavexServer;

/** Example of the veldavex SDK: one call (the categorized offers) against its server stand-in, and what its callback got. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {
    /**
     * Written by whichever thread runs the callback and read by the waiting loop; volatile makes
     * that write visible to the test thread.
     */
    private volatile boolean done;

    @Test
    public void fetchTheOffers() throws Exception {
        SdkConfig config = SdkConfig.getInstance();
        config.setServerUrl(VeldavexServer.start());
        config.setAppId("app-7");
        config.setPubId("pub-3");
        config.setUserId("u1");
        new CategorizedOfferRequest().fetchOffers(new CategorizedOfferRequest.CategorizedOfferCallback() {
            @Override public void onSuccess(String currencyName, int count, ArrayList<Offer> offers) {
                System.out.println("onSuccess: " + count + " offers, currency " + currencyName);
                for (Offer offer : offers) {
                    System.out.println("  " + offer.getOfferId() + " " + offer.getOfferName() + " (" + offer.getCategory().getName() + ")");
                }
                done = true;
            }

            @Override public void onError(OfferException error) {
                System.out.println("onError: " + error.getCode() + " " + error.getMessage());
                done = true;
            }
        });
        // Waits up to 500 rounds of 10 ms (about 5 s), draining the main looper each round so that
        // work the request posts there can run.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VeldavexServer.stop();
    }
}
