package unnamed;

/** Tries to recover from a native library that failed to link; true when it did. */
public interface LinkErrorHandler {
    boolean handleLinkError(UnsatisfiedLinkError error, FileStorageBackend[] localFiles);
}
