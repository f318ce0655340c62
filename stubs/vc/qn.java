// Stand-in for the private VPN SDK: a transport factory that the SDK is set up with.
package vc;

public class qn {
}
