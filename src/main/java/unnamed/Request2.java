package unnamed;

/** An image load request, coordinated by RequestCoordinator. */
public interface Request2 {
}
