package unnamed;

public final class SharedConstants {
    public static String value = "";

    private SharedConstants() {
    }
}
