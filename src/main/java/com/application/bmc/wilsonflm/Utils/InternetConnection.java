/*
 * Polls ConnectionDetector on the calling thread until it reports a connection or timeOut
 * milliseconds pass, sleeping at most 250 ms between checks. Because it blocks, it should not run
 * on the main thread.
 */
package com.application.bmc.wilsonflm.Utils;

import android.content.Context;

import com.application.bmc.wilsonflm.Application.MainApplication;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;

/**
 * Tells whether the network is up within a time limit, from the platform's connectivity state.
 * No host is contacted.
 */
public class InternetConnection {
    private static final int POLL_MS = 250;

    public boolean internetConnectionAvailable(int timeOut) {
        Context context = MainApplication.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectionDetector cd = new ConnectionDetector(context);
        int waited = 0;
        while (!cd.isConnectingToInternet()) {
            // With a timeOut of zero or less, the state is checked once, and false comes back if
            // it is down.
            if (waited >= timeOut) {
                return false;
            }
            // The last step is shortened so the total wait never exceeds timeOut. For 600 ms the
            // sleeps are 250, 250 and then 100.
            int step = Math.min(POLL_MS, timeOut - waited);
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it. An interrupted
                // wait counts as no connection.
                Thread.currentThread().interrupt();
                return false;
            }
            waited += step;
        }
        return true;
    }
}
