// Stand-in for the private VPN SDK: a traffic rule over a list of domains.
package unified.vpn.sdk;

import java.util.List;

public class TrafficRule {
    public final List<String> domains;

    TrafficRule(List<String> domains) {
        this.domains = domains;
    }

    /** Builder: b.a() starts one, b(domains) gives the rule. */
    public static class b {
        public static b a() {
            return new b();
        }

        public TrafficRule b(List<String> domains) {
            return new TrafficRule(domains);
        }
    }
}
