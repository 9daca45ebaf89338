package unnamed;

import java.util.ArrayList;

/**
 * The health kit's answer to one data call: a result code with the records it returned, or an error
 * code with its message. IntResultCallback, VoidResultCallback and TaskResultCallback hand it on
 * to a Task.
 */
public interface DataCallback<T> {
    void onSuccess(int resultCode, ArrayList<T> dataList);

    void onFail(int errorCode, String errorMsg);
}
