/*
 * Tests the offer library's parts one by one under Robolectric: Preferences and Storage
 * persistence, AppConverter's text formats, RequestManager against a local CentsServer, and
 * AppsChecker's broadcasts. RequestManager answers on other threads, so the tests push each answer
 * into a BlockingQueue and poll it with a timeout. Polling this way also shows how many answers a
 * single request produced.
 */
package mo.offers.lib.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.Unit;
import mo.offers.lib.core.managers.AppsManager;
import mo.offers.lib.core.managers.Preferences;
import mo.offers.lib.core.managers.RequestManager;
import mo.offers.lib.core.services.AppsChecker;
import mo.offers.lib.core.utils.AppConverter;
import mo.offers.lib.core.utils.Storage;
import mo.offers.lib.data.App;
import offers.CentsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepValuesByTypeUntilDeleted() {
        Preferences preferences = new Preferences(app);
        // Values are read back with a default of the same type, so a float and a string are kept
        // apart by type. After deleteAll, the default comes back.
        preferences.put("coins", 2.5f);
        preferences.put("token", "t-1");
        assertEquals(2.5f, preferences.get("coins", 0f), 0f);
        assertEquals("t-1", preferences.get("token", ""));
        preferences.deleteAll();
        assertEquals("", preferences.get("token", ""));
    }

    @Test
    public void storageKeepsAppsHostAndServers() {
        // With nothing saved, getHosts gives the empty string, not null.
        assertEquals("", Storage.INSTANCE.getHosts(app));
        Storage.INSTANCE.saveApps(app, List.of(new App("Word Puzzle", "com.example.wordpuzzle", "", 40, "puzzle.png", false, true)));
        Storage.INSTANCE.saveHost(app, "http://h,http://i");
        Storage.INSTANCE.saveServers(app, List.of("http://s"));
        App stored = Storage.INSTANCE.getApps(app).get(0);
        assertEquals("com.example.wordpuzzle", stored.getAppPackage());
        // The app was saved with its two flags false and true, yet sendInstalled reads back false.
        assertFalse(stored.getSendInstalled());
        assertEquals("http://h,http://i", Storage.INSTANCE.getHosts(app));
        assertEquals(List.of("http://s"), Storage.INSTANCE.getServers(app));
    }

    @Test
    public void converterReadsAppsAndHosts() {
        // Records are separated by "||@\|/@||" (the Java literal escapes one backslash). Fields
        // within a record are separated by "+|-|+": name, package, keywords, price, icon. A single
        // "|" inside the keywords stays part of the field.
        List<App> apps = AppConverter.INSTANCE.convert("A+|-|+a.pkg+|-|+k1|k2+|-|+30+|-|+a.png||@\\|/@||B+|-|+b.pkg+|-|++|-|+5+|-|+b.png");
        assertEquals(2, apps.size());
        assertEquals("k1|k2", apps.get(0).getAppKeywords());
        assertEquals(5, apps.get(1).getAppPrice());
        assertEquals("b.png", apps.get(1).getAppIcon());
        // Converted apps come back with both show and sendInstalled true, as B does here.
        assertTrue(apps.get(1).getShow() && apps.get(1).getSendInstalled());
        // A host line is two comma-separated URLs, which become the two halves of the pair.
        assertEquals(new Pair<>("http://h", "http://i"), AppConverter.INSTANCE.getHosts("http://h,http://i"));
    }

    @Test
    public void converterKeepsTheAppsBeforeBadDataAndEmptyHostsForABadHostLine() {
        // B's price "lots" is not a number, so only A is returned. A host line without a comma
        // gives a pair of empty strings.
        List<App> apps = AppConverter.INSTANCE.convert("A+|-|+a.pkg+|-|++|-|+30+|-|+a.png||@\\|/@||B+|-|+b.pkg+|-|++|-|+lots+|-|+b.png");
        assertEquals(1, apps.size());
        assertEquals(new Pair<>("", ""), AppConverter.INSTANCE.getHosts("http://h"));
    }

    @Test
    public void requestManagerGetsHostAndAppsAndReportsInstalls() throws Exception {
        String base = CentsServer.start();
        try {
            RequestManager.Companion.setBASE_URL(new String[]{base});
            RequestManager requests = new RequestManager();
            BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
            requests.getHost(host -> { answers.add(host); return Unit.INSTANCE; }, () -> { answers.add("failed"); return Unit.INSTANCE; });
            // The host answer pairs the base URL with base + "/icons".
            assertEquals(new Pair<>(base, base + "/icons"), answers.poll(5, TimeUnit.SECONDS));
            // getApps reads HOST_URL, which is set here directly rather than taken from getHost's
            // answer.
            RequestManager.Companion.setHOST_URL(base);
            requests.getApps(app.getPackageName(), apps -> { answers.add(apps); return Unit.INSTANCE; }, () -> { answers.add("failed"); return Unit.INSTANCE; });
            List<App> apps = (List<App>) answers.poll(5, TimeUnit.SECONDS);
            assertEquals(3, apps.size());
            // The second app's keywords keep their inner "|", as in the converter test.
            assertEquals("budget planner|expense tracker", apps.get(1).getAppKeywords());
            // applyInstall calls its first callback when the server accepts the package and its
            // second when the server does not know it.
            requests.applyInstall("com.example.runtracker", () -> { answers.add("counted"); return Unit.INSTANCE; }, () -> { answers.add("refused"); return Unit.INSTANCE; });
            assertEquals("counted", answers.poll(5, TimeUnit.SECONDS));
            requests.applyInstall("com.example.unknown", () -> { answers.add("counted"); return Unit.INSTANCE; }, () -> { answers.add("refused"); return Unit.INSTANCE; });
            assertEquals("refused", answers.poll(5, TimeUnit.SECONDS));
        } finally {
            CentsServer.stop();
        }
    }

    @Test
    public void requestManagerAnswersEachRequestOnceWhenTheServerRefusesOrIsDown() throws Exception {
        String base = CentsServer.start();
        try {
            // With no tries left, a failing request gives up at once instead of retrying.
            RequestManager.Companion.setTryOuts(0);
            // The "/missing" paths make the running server refuse every call.
            RequestManager.Companion.setBASE_URL(new String[]{base + "/missing"});
            RequestManager.Companion.setHOST_URL(base + "/missing");
            RequestManager requests = new RequestManager();
            BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
            requests.getHost(host -> { answers.add(host); return Unit.INSTANCE; }, () -> { answers.add("no host"); return Unit.INSTANCE; });
            assertEquals("no host", answers.poll(5, TimeUnit.SECONDS));
            requests.applyInstall("com.example.runtracker", () -> { answers.add("counted"); return Unit.INSTANCE; }, () -> { answers.add("refused"); return Unit.INSTANCE; });
            assertEquals("refused", answers.poll(5, TimeUnit.SECONDS));
            // The first round reaches the running server's missing path; the second finds the
            // server stopped. Each round must give exactly one "no apps" answer.
            for (int attempt = 0; attempt < 2; attempt++) {
                requests.getApps(app.getPackageName(), apps -> { answers.add(apps); return Unit.INSTANCE; }, () -> { answers.add("no apps"); return Unit.INSTANCE; });
                assertEquals("no apps", answers.poll(5, TimeUnit.SECONDS));
                CentsServer.stop();
            }
            // the 6-second timers of answered requests add nothing
            assertNull(answers.poll(7, TimeUnit.SECONDS));
        } finally {
            CentsServer.stop();
        }
    }

    @Test
    public void appsCheckerReportsAnInstalledOfferOnceARoundUntilDestroyed() {
        // Lists the app with both flags true, so AppsChecker takes it into account.
        AppsManager.Companion.setApps(List.of(new App("Word Puzzle", "com.example.wordpuzzle", "", 40, "puzzle.png", true, true)));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.wordpuzzle";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Two start commands (startId 1 and 2) reach the same service. Exactly one broadcast after
        // 4 s of looper time shows that a repeated start does not double the report.
        ServiceController<AppsChecker> checker = Robolectric.buildService(AppsChecker.class).create().startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        checker.destroy();
        // Eight more seconds after destroy bring no new broadcast, so the repeating check ends
        // with the service.
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }
}
