// Stand-in for the Adjust attribution SDK (an ad service, not rebuilt): initSdk makes the
// device's Adjust id on this machine, and getAdid answers with it (null before initSdk).
package com.adjust.sdk;

import java.util.UUID;

public class Adjust {
    private static final Adjust defaultInstance = new Adjust();
    private static String adid;

    public static Adjust getDefaultInstance() {
        return defaultInstance;
    }

    public synchronized void initSdk(AdjustConfig config) {
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(adid);
    }
}
