package unnamed;

/** Receives the answer to BundleService.sendBundle. */
public interface BundleCallback {
}
