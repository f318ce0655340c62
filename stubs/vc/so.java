// Stand-in for the private VPN SDK: starts and stops the VPN session. It opens no connection; it
// keeps the state in memory, where co.g reads it.
package vc;

import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.VpnState;

public class so {
    /** Starts a session; one without a location fails. */
    public void a(SessionConfig config, pd callback) {
        if (config.location == null || config.location.isEmpty()) {
            callback.a(new yo("no server location"));
            return;
        }
        co.state = VpnState.CONNECTED;
        callback.b();
    }

    /** Stops the session for the given reason. */
    public void b(String reason, pd callback) {
        co.state = VpnState.IDLE;
        callback.b();
    }
}
