/*
 * Saves and loads a list of App, a host string and a list of server strings as Java-serialized
 * files in the application's data directory. Each getter builds a path, opens an object stream and
 * casts what it reads. Any failure on the way returns a default: an empty list, an empty string or
 * false. Each save writes its whole value as a single object.
 */
package mo.offers.lib.core.utils

import android.content.Context
import mo.offers.lib.data.App
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object Storage {
    private fun getObjectInputStream(path: String): ObjectInputStream? {
        // The ObjectInputStream constructor reads the stream header, so an empty or non-serialized
        // file fails here and yields null.
        try {
            return ObjectInputStream(FileInputStream(path))
        } catch (e: Exception) {
        }

        return null
    }

    private fun getObjectOutputStream(path: String): ObjectOutputStream? {
        try {
            return ObjectOutputStream(FileOutputStream(path))
        } catch (e: Exception) {
        }

        return null
    }

    private fun getPath(file: String, context: Context): String? {
        // The name is joined straight onto the data directory, so callers pass it with a leading
        // slash, e.g. "/apps" gives "<dataDir>/apps".
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.dataDir + file
        } catch (e: Exception) {
        }

        return null
    }

    fun getApps(context: Context): List<App> {
        try {
            val path = getPath("/apps", context)

            // A null path or stream makes the !! throw, and the catch below turns that into an
            // empty list.
            val oin = getObjectInputStream(path!!)
            // use closes the stream even when readObject or the cast throws.
            val result = oin!!.use { it.readObject() as List<App> }

            return result
        } catch (e: Exception) {
        }

        return emptyList()
    }

    fun getHosts(context: Context): String {
        try {
            val path = getPath("/host", context)

            val oin = getObjectInputStream(path!!)
            val result = oin!!.use { it.readObject() as String }

            return result
        } catch (e: Exception) {
        }

        return ""
    }

    fun getServers(context: Context): List<String> {
        try {
            val path = getPath("/servers", context)

            val oin = getObjectInputStream(path!!)
            val result = oin!!.use { it.readObject() as List<String> }

            return result
        } catch (e: Exception) {
        }

        return emptyList()
    }

    fun saveApps(context: Context, apps: List<App>): Boolean {
        try {
            val path = getPath("/apps", context)

            // FileOutputStream truncates any existing file. If the write then fails, the partial
            // file makes getApps return an empty list later.
            val oout = getObjectOutputStream(path!!)
            oout!!.use { it.writeObject(apps) }

            return true
        } catch (e: Exception) {
        }

        return false
    }

    fun saveHost(context: Context, host: String): Boolean {
        try {
            val path = getPath("/host", context)

            val oout = getObjectOutputStream(path!!)
            oout!!.use { it.writeObject(host) }

            return true
        } catch (e: Exception) {
        }

        return false
    }

    fun saveServers(context: Context, servers: List<String>): Boolean {
        try {
            val path = getPath("/servers", context)

            val oout = getObjectOutputStream(path!!)
            oout!!.use { it.writeObject(servers) }

            return true
        } catch (e: Exception) {
        }

        return false
    }
}
