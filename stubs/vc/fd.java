// Stand-in for the private VPN SDK: the client's backend address and carrier.
package vc;

public class fd {
    public final String baseUrl;
    public final String carrierId;

    fd(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    public static b d() {
        return new b();
    }

    public static class b {
        private String baseUrl;
        private String carrierId;

        /** Backend base url. */
        public b c(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Carrier id. */
        public b e(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public fd d() {
            return new fd(baseUrl, carrierId);
        }
    }
}
