// Stand-in for Bigo Ads' ad config and its builder, under the names the library calls (the SDK is
// not served): b() gives the builder, b(appId) and d(debug) set it, a() builds.
package sg.bigo.ads.api;

public class c_2 {
    public final String appId;
    public final boolean debug;

    private c_2(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder b(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder d(boolean debug) {
            this.debug = debug;
            return this;
        }

        public c_2 a() {
            return new c_2(appId, debug);
        }
    }
}
