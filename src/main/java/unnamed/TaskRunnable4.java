/*
 * Runnable that dispatches on opcode over four untyped arguments. Opcode 0 treats them as a
 * client, task, query request and account. It requires the request's sample type to be 1 and runs
 * the query through the shared HealthKitClient instance, with a SampleQueryCallback wrapping the
 * task. Any failure inside the query step is set on the task instead of thrown. Every other opcode
 * passes the four arguments, cast to a list, view, view group manager and view group, to a static
 * method of ReanimatedNativeHierarchyManager.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ViewGroupManager;
import com.hihonor.mcs.fitness.health.constants.DataType;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;
import com.swmansion.reanimated.layoutReanimation.ReanimatedNativeHierarchyManager;

import java.util.ArrayList;

public final class TaskRunnable4 implements Runnable {
    public final int opcode;

    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunnable4(int opcode, Object arg0, Object arg1, Object arg2, Object arg3) {
        this.opcode = opcode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
    @Override
    public final void run() {
        Object arg0 = this.arg0;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg3 = this.arg3;
        int opcode = this.opcode;
        
        switch (opcode) {
            case 0:
                // These casts happen outside the try, so a wrong argument type escapes run() as a
                // ClassCastException.
                HealthDataStoreClient client = (HealthDataStoreClient) arg0;
                final Task task = (Task) arg1;
                QueryRequest request = (QueryRequest) arg2;
                HonorSignInAccount account = (HonorSignInAccount) arg3;
                // Throws NullPointerException at once for a null client, before a callback is
                // built.
                client.getClass();
                
                // 创建查询结果回调
                SampleQueryCallback callback = new SampleQueryCallback(task);
                try {
                    // 验证数据类型
                    if (request == null || DataType.getSampleType(request.getDataType()) != 1) {
                        throw new HealthKitException(100002, "ILLEGAL_DATA_TYPE");
                    } else {
                        int initFlag = HealthKitClient.UNSET_VALUE;
                        HealthKitClient.InstanceHolder.instance.queryData(client.context, account, request, callback);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by queryData itself are routed to the task here as well.
                    task.setException(e);
                }
                return;
            default:
                ReanimatedNativeHierarchyManager.a(
                        (ArrayList)arg0,
                        (View)arg1,
                        (ViewGroupManager)arg2,
                        (ViewGroup)arg3
                );
                return;
        }
    }
}
