/*
 * Callback that reports a raw list of successful paths along with a failed path and an error
 * message.
 */
package unnamed;

import java.util.ArrayList;

public interface PathsResultCallback {
	void onResult(ArrayList successPaths, String failPath, String errorMsg);
}
