package unnamed;

/**
 * Default implementation of {@link NativeLibraryLoader2}.
 */
public final class NativeLibraryLoader implements NativeLibraryLoader2 {
  @Override
  public final boolean loadLibrary(String library) {
    // Failure throws UnsatisfiedLinkError instead of returning false.
    System.loadLibrary(library);
    return true;
  }
}
