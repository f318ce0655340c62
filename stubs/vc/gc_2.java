// Stand-in for the private VPN SDK: the way to log in.
package vc;

public class gc_2 {
    /** Anonymous login. */
    public static gc_2 a() {
        return new gc_2();
    }
}
