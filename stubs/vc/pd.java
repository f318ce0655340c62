// Stand-in for the private VPN SDK: a callback that reports completion.
package vc;

public interface pd {
    /** Does nothing either way. */
    pd a_4 = new pd() {
        @Override
        public void b() {
        }

        @Override
        public void a(yo error) {
        }
    };

    void b();

    void a(yo error);
}
