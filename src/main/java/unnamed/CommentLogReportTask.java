/*
 * A background task that submits a score for a knowledge item: doInBackground builds a parameter
 * map from knowledgeId, score and the global channel, then sends it synchronously through the
 * client for the current region. Failures are only logged, and the result is always null.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentLogReportTask extends AsyncTask<Integer, Void, List<Object>> {

	public static final int NOT_SOLVED = 1;
	public static final int RESOLVED = 5;

	private String knowledgeId;
	/**
	 * Stays null after the one-argument constructor unless setScore is called before the task
	 * runs.
	 */
	private Integer score;

	public CommentLogReportTask(String knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public CommentLogReportTask(String knowledgeId, Integer score) {
		this.knowledgeId = knowledgeId;
		this.score = score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	@Override
	public List<Object> doInBackground(Integer... params) {

		// Without a region there is no client to call, so nothing is sent.
		if (GlobalConfig.getRegion() == null) {
			return null;
		}
		// create param map
		Map<String, Object> map = new HashMap<>();
		map.put("knowledgeId", knowledgeId);
		map.put("score", score);
		map.put("channel", GlobalConfig.kbChannel);

		retrofit2.Call<ApiClient.Response<Object>> call = ApiClient.getClient(GlobalConfig.getRegion()).submitScore(map);

		try {
			retrofit2.Response<ApiClient.Response<Object>> response = call.execute();

			if (response != null && response.isSuccessful() && response.body() != null) {

			} else {
				Log.e("CommentLogReportTask", "request fail : " + response.toString());
			}
		} catch (IOException e) {
			Log.e("CommentLogReportTask", "net error msg: " + e.toString());
		}
		return null;
	}
}
