package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Sends the reader's verdict on a knowledge article (1 solved, 0 not solved) to the knowledge server. */
public final class ScoreSubmitTask extends AsyncTask<Void, Void, Boolean> {
    private final String knowId;
    private int score;

    public ScoreSubmitTask(String knowId) {
        this(knowId, 0);
    }

    public ScoreSubmitTask(String knowId, int score) {
        this.knowId = knowId;
        this.score = score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String region = GlobalConfig.getRegion();
        if (region == null || region.isEmpty()) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("knowId", knowId);
        params.put("score", score);
        try {
            ApiClient.Response<Object> response = ApiClient.create(region).submitScore(params).execute().body();
            return response != null;
        } catch (Exception e) {
            Log.e("ScoreSubmitTask", "submit score for " + knowId + " failed: " + e);
            return false;
        }
    }
}
