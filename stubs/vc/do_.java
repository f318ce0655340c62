// Stand-in for the private VPN SDK: one SDK instance, made by co.f, with its backend and its VPN.
package vc;

public class do_ {
    private final Backend backend = new Backend();
    private final so vpn = new so();

    public Backend a() {
        return backend;
    }

    public so b() {
        return vpn;
    }

    /** The backend: login and whether this instance is logged in. */
    public static class Backend {
        private boolean loggedIn;

        public void e(vc_2<Boolean> callback) {
            callback.b(loggedIn);
        }

        public void b(gc_2 auth, vc_2<ro> callback) {
            loggedIn = true;
            callback.b(new ro());
        }
    }
}
