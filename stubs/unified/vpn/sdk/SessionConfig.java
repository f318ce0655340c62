// Stand-in for the private VPN SDK: what a session is started with.
package unified.vpn.sdk;

import java.util.List;

public class SessionConfig {
    public final String reason;
    public final List<String> transports;
    public final String transport;
    public final String location;
    public final TrafficRule trafficRule;

    SessionConfig(b builder) {
        reason = builder.reason;
        transports = builder.transports;
        transport = builder.transport;
        location = builder.location;
        trafficRule = builder.trafficRule;
    }

    public static class b {
        private String reason;
        private List<String> transports;
        private String transport;
        private String location;
        private TrafficRule trafficRule;

        /** Reason of the start. */
        public b u(String reason) {
            this.reason = reason;
            return this;
        }

        /** Transports the session may use. */
        public b w(List<String> transports) {
            this.transports = transports;
            return this;
        }

        /** Transport to use. */
        public b v(String transport) {
            this.transport = transport;
            return this;
        }

        /** Server location. */
        public b x(String location) {
            this.location = location;
            return this;
        }

        /** Traffic rule. */
        public b p(TrafficRule trafficRule) {
            this.trafficRule = trafficRule;
            return this;
        }

        public SessionConfig q() {
            return new SessionConfig(this);
        }
    }
}
