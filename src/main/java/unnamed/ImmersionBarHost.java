/*
 * Contract for a host that sets up an immersion bar and reports whether it is enabled.
 */
package unnamed;

public interface ImmersionBarHost {
    void initImmersionBar();
    boolean immersionBarEnabled();
}
