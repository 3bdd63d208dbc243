/*
 * Declares the source of the application Context that services read.
 */
package co.cyranex.hypercast.services.appContextProvider

import android.content.Context

interface IAppContextProvider {
    val appContext: Context
}
