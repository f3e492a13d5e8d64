// Stand-in for Bigo Ads' SDK entry (the SDK is not served): initialize(context, config, listener)
// keeps the config and calls its listener.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    public static AdConfig sConfig;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        sConfig = config;
        listener.onInitialized();
    }
}
