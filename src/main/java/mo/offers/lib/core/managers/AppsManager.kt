package mo.offers.lib.core.managers

import android.content.Context
import android.util.Base64
import mo.offers.lib.core.utils.Storage
import mo.offers.lib.data.App
import java.net.URL
import kotlin.concurrent.thread

// Keeps the offered apps: the server's list merged with the stored one, and their icons from the images host.
class AppsManager(private val context: Context,
                  private val ready: () -> Unit,
                  private val oneTimeManager: OneTimeManager) {
    /**
     * Shared by every AppsManager. loadImages reads apps, and the indices in loadedIcons point
     * into it.
     */
    companion object {
        var apps: List<App> = ArrayList()
        var IMAGES_HOST_URL = ""
        var tryOuts = 0
    }

    // Fresh apps keep what the stored ones know (an offer already paid stays hidden and is not paid again).
    fun renewCached(fresh: List<App>, onUpdate: () -> Unit, onImageLoaded: () -> Unit) {
        val stored = Storage.getApps(context)
        for (app in fresh) {
            // Matched by appPackage. A fresh app with no stored match keeps the server's show and
            // sendInstalled values.
            val old = stored.firstOrNull { it.appPackage == app.appPackage } ?: continue
            app.show = old.show
            app.sendInstalled = old.sendInstalled
        }
        apps = fresh
        Storage.saveApps(context, fresh)
        oneTimeManager.isAppsLoaded = true
        // The indices refer to the old list. Clearing them makes every icon of the new list load
        // again.
        synchronized(oneTimeManager.loadedIcons) { oneTimeManager.loadedIcons.clear() }
        onUpdate()
        ready()
        loadImages(onImageLoaded)
    }

    // The server names each app's icon file; once loaded, the icon is kept as Base64 for OffersAdapter.
    fun loadImages(onLoaded: () -> Unit) {
        thread {
            // This snapshot fixes what each index means even if apps is renewed while icons load.
            val list = apps
            list.forEachIndexed { index, app ->
                if (index !in oneTimeManager.loadedIcons) {
                    try {
                        // A failed download leaves appIcon as the file name and the index
                        // unmarked, so a later loadImages retries it.
                        val bytes = URL("$IMAGES_HOST_URL/${app.appIcon}").readBytes()
                        app.appIcon = Base64.encodeToString(bytes, Base64.DEFAULT)
                        // a list renewed meanwhile starts its own icons
                        synchronized(oneTimeManager.loadedIcons) { if (apps === list) oneTimeManager.loadedIcons.add(index) }
                    } catch (e: Exception) {
                    }
                }
            }
            // Runs on the background thread, even when every download failed.
            onLoaded()
        }
    }
}
