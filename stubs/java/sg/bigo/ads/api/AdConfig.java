// Stand-in for Bigo Ads' ad config and its builder (the SDK is not served): setAppId and setDebug
// set the builder, build() makes the config.
package sg.bigo.ads.api;

public class AdConfig {
    public final String appId;
    public final boolean debug;

    private AdConfig(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId, debug);
        }
    }
}
