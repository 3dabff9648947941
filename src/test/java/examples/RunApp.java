/*
 * Starts the app the way the platform would, with three local servers in place. Before the
 * launcher activity exists, their URLs go into static settings: the backend Api, the offer
 * library's RequestManager and the SDK's SdkConfig. The launcher class comes from the manifest's
 * launch intent, and the activity is built through setup. It then prints the application and
 * screen class names, the app label and every visible non-empty text in the view tree.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api;
import com.veldavex.sdk.SdkConfig;
import mo.offers.lib.core.managers.RequestManager;
import offers.CentsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import veldavex.VeldavexServer;

/** Starts the app as Android would (its application, then the manifest's launcher activity) against the stand-ins, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        // These are static settings read when requests are made, so they must be set before the
        // launcher activity is built below.
        Api.Companion.setBaseUrl(BackendServer.start());
        RequestManager.Companion.setBASE_URL(new String[]{CentsServer.start()});
        SdkConfig.getInstance().setServerUrl(VeldavexServer.start());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and this line would then throw.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks that setup posted to the main looper, so the printed tree includes what
        // they changed.
        shadowOf(Looper.getMainLooper()).idle();
        // labelRes is the resource id of the application's label from the manifest.
        System.out.println("Application: " + app.getClass().getSimpleName() + ", screen: " + screen.getClass().getSimpleName()
                + " \"" + app.getString(app.getApplicationInfo().labelRes) + "\"");
        print(screen.getWindow().getDecorView());
        BackendServer.stop();
        CentsServer.stop();
        VeldavexServer.stop();
    }

    /**
     * Walks the tree depth first and prints each TextView, buttons included, whose text is not
     * empty.
     */
    private static void print(View view) {
        // Any view that is not VISIBLE is skipped together with its whole subtree, even children
        // that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
