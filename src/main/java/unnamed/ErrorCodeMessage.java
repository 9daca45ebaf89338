/*
 * Stores a message, passes the first code to the superclass, and optionally keeps a second code.
 * hasExtraCode records whether the three-argument constructor supplied extraCode, since a stored 0
 * can also mean it was absent.
 */
package unnamed;

public final class ErrorCodeMessage extends AbstractRequest {
    public final int extraCode;
    public final boolean hasExtraCode;
    public final String message;

    public ErrorCodeMessage(int i, String str) {
        super(i);
        this.message = str;
        this.hasExtraCode = false;
        this.extraCode = 0;
    }

    public ErrorCodeMessage(int i, String str, int i2) {
        super(i);
        this.hasExtraCode = true;
        this.extraCode = i2;
        this.message = str;
    }
}
