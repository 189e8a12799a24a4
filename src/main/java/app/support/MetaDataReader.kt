/*
 * Reads one string entry from the app's manifest meta-data and returns null when the bundle or the
 * key is missing.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager

object MetaDataReader {
    @JvmStatic
    fun readMetaData(key: String, context: Context): String? {
        val applicationInfo =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return applicationInfo.metaData?.getString(key)
    }
}
