/*
 * Background task that reports one knowledge id's comment log to a server through a blocking
 * Retrofit call. The AsyncTask entry point brackets the real work with instrumentation pre-run and
 * suf-run calls. The work builds a parameter map from the id and the global country code and
 * channel, executes the call and logs any failure. Every path returns null, so callers get no
 * result to act on.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public final class CommentLogReportTask2 extends AsyncTask {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private String knowledgeId;

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] objArr) {
        NBSRunnableInstrumentation.preRunMethod(this);
        List<Object> doInBackground_2 = doInBackground_2(objArr);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return doInBackground_2;
    }

    public CommentLogReportTask2(String str) {
        this.knowledgeId = str;
    }

    public List<Object> doInBackground_2(Object... objArr) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Without a region no API client can be created, so the report is skipped.
        if (GlobalConfig.getRegion() == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("knowledgeId", this.knowledgeId);
        hashMap.put("countrycode", GlobalConfig.countryCode);
        hashMap.put("channel", GlobalConfig.kbChannel);
        retrofit2.Call<ApiResult<Object>> e = ApiClient.create(GlobalConfig.getRegion()).reportCommentLog(hashMap);
        try {
            // execute() blocks the calling thread, which is why this runs in doInBackground off
            // the main thread.
            retrofit2.Response<ApiResult<Object>> execute = e.execute();
            // A null response, a non-2xx status or a null body counts as failure and is logged;
            // success returns silently.
            if (execute == null || !execute.isSuccessful() || execute.body() == null) {
                Log.e("CommentLogReportTask", "request fail : " + execute);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return null;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        } catch (IOException e2) {
            Log.e("CommentLogReportTask", "net error msg: " + e2.toString());
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
    }
}
