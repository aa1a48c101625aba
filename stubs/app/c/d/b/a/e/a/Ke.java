/* Stand-in for the ad SDK (no network, no content): the mediation adapter creator. */
package c.d.b.a.e.a;

public class Ke {}
