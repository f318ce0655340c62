// Stand-in for the private VPN SDK: a callback with a result.
package vc;

public interface vc_2<T> {
    void b(T result);

    void a(yo error);
}
