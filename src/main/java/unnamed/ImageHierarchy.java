package unnamed;

/**
 * The drawable layers (placeholder, failure, retry, progress, background, overlays) that a
 * HierarchyBuilder describes.
 */
public final class ImageHierarchy {
    public final HierarchyBuilder builder;

    public ImageHierarchy(HierarchyBuilder builder) {
        this.builder = builder;
    }
}
