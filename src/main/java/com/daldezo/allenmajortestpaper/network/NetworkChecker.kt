package com.daldezo.allenmajortestpaper.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkChecker {

    /**
     * True when the device has an active network that is connected.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null and the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
