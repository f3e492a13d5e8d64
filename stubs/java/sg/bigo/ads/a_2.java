// Stand-in for Bigo Ads' SDK entry, under the names the library calls (the SDK is not served):
// h(context, config, listener) initialises and calls its listener.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.c_2;

public class a_2 {
    public static c_2 sConfig;

    public interface d_2 {
        void a();
    }

    public static void h(Context context, c_2 config, d_2 listener) {
        sConfig = config;
        listener.a();
    }
}
