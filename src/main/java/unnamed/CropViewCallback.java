package unnamed;

/** Marks a holder of a crop view. */
public interface CropViewCallback {
}
