package unnamed;

import java.util.ArrayList;

public interface ResultCallback2 {
	void onResult(ArrayList successPaths, String failPath, String errorMsg);
}
