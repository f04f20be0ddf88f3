/*
 * On each broadcast, asks ConnectivityManager for the active network and writes one line through
 * G.log. The line names the network type when a network is connected or connecting, and otherwise
 * says none is connected.
 */
package javaclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.G;

/**
 * Receives MainActivity's repeating alarm and logs whether a network is connected, read the same
 * way MainActivity reads it.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connection_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connection_manager.getActiveNetworkInfo();
        // A null active network means there is no network at all, so the null check must come
        // first.
        if (network_info != null && network_info.isConnectedOrConnecting()) {
            G.log("network connected: " + network_info.getTypeName());
        } else {
            G.log("network not connected");
        }
    }
}
