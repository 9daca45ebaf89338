package unnamed;

/**
 * Implementations report the load result through the boolean they return.
 */
public interface LibraryLoader {
    /**
     * Loads the given library by name.
     *
     * @param libraryName
     *     The name of the library.
     *
     * @return True if the given library is loaded, otherwise false.
     */
    boolean loadLibrary(String libraryName);
}
