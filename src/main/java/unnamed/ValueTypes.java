/*
 * Maps the value-type codes 1 to 5 to the names BOOL, INT, DOUBLE, STRING and MAP. The two methods
 * differ only for codes outside that range.
 */
package unnamed;

@SuppressWarnings("ALL")
public final class ValueTypes {

    public static String typeNameOrNull(int type) {
        switch (type) {
            case 1:
                return "BOOL";
            case 2:
                return "INT";
            case 3:
                return "DOUBLE";
            case 4:
                return "STRING";
            case 5:
                return "MAP";
            default:
                // An unknown code, such as 0 or 6, yields the text "null", not a null reference.
                return "null";
        }
    }
    public static String typeNameStrict(int type) {
        switch (type) {
            case 1:
                return "BOOL";
            case 2:
                return "INT";
            case 3:
                return "DOUBLE";
            case 4:
                return "STRING";
            case 5:
                return "MAP";
            default:
                // Throwing null raises a NullPointerException, so an unknown code such as 6 fails
                // here.
                throw null;
        }
    }
}
