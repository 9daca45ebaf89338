package unnamed;

public final class StringHelper2 {
    private StringHelper2() {
    }

    public static String concatPair(String name1, int value1, String name2, int value2) {
        return name1 + value1 + name2 + value2;
    }
}
