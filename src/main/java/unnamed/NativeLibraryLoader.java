package unnamed;

/**
 * Default implementation of {@link LibraryLoader}.
 */
public final class NativeLibraryLoader implements LibraryLoader {
  @Override
  public final boolean loadLibrary(String library) {
    // Failure throws UnsatisfiedLinkError instead of returning false.
    System.loadLibrary(library);
    return true;
  }
}
