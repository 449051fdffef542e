/*
 * Reads a package name from a HiBoardLinkErrorReceiver and has the receiver switch provider with
 * the held context, but only if Preconditions finds that name on its sign whitelist.
 */
package com.hihonor.android.totemweather.receiver

import android.content.Context
import com.hihonor.android.totemweather.Preconditions

internal class LinkErrorCheckContinuation(val receiver: HiBoardLinkErrorReceiver,
                                          val context: Context) {
    suspend fun run() {
        val pkgName = HiBoardLinkErrorReceiver.getFrom(receiver)
        // Any name not on the whitelist leaves the provider as it is.
        if (Preconditions.isPkgInSignWhiteList(pkgName)) {
            HiBoardLinkErrorReceiver.switchProvider(receiver, context)
        }
    }
}
