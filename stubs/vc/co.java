// Stand-in for the private VPN SDK's entry point. It keeps the SDK instance and the VPN state in
// memory: IDLE until a session starts, CONNECTED after, IDLE after a stop.
package vc;

import java.util.List;

import unified.vpn.sdk.VpnState;

public class co {
    static VpnState state = VpnState.IDLE;
    private static do_ instance;

    /** Updates the transports; this stand-in has none to set up. */
    public static void i(List<qn> transports, pd callback) {
        callback.b();
    }

    /** Log level; this stand-in logs nothing. */
    public static void h(int level) {
    }

    /** Drops the instance. A running VPN outlives it, so the state stays. */
    public static void b() {
        instance = null;
    }

    public static do_ f(fd client) {
        instance = new do_();
        return instance;
    }

    public static do_ c() {
        return instance;
    }

    /** The current VPN state. */
    public static void g(vc_2<VpnState> callback) {
        callback.b(state);
    }
}
