// Stand-in for Tenjin's TenjinSDK (the SDK is not served): getDeeplink answers with the attribution
// map that a run or test hands in through setAttribution (empty when none).
package com.tenjin.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TenjinSDK {
    private static final Map<String, String> sAttribution = new HashMap<>();
    private static TenjinSDK sInstance;
    private final String apiKey;
    private boolean connected;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (sInstance == null || !sInstance.apiKey.equals(apiKey)) {
            sInstance = new TenjinSDK(apiKey);
        }
        return sInstance;
    }

    public static synchronized void setAttribution(Map<String, String> attribution) {
        sAttribution.clear();
        if (attribution != null) {
            sAttribution.putAll(attribution);
        }
    }

    public void connect() {
        connected = true;
    }

    public void getDeeplink(Callback callback) {
        Map<String, String> data;
        synchronized (TenjinSDK.class) {
            data = new HashMap<>(sAttribution);
        }
        // isFirstSession is always true here; Tenjin reports it only on first launch.
        callback.onSuccess(connected && !data.isEmpty(), true, data);
    }
}
