/*
 * Holds a prepared, non-looping MediaPlayer for a raw sound resource, plus the system Vibrator.
 * initialize() fills only the fields that are still null. close() releases the player and sets it
 * to null. onError runs the two in turn to replace a failed player, and all three lock the same
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.dorbebex.research.R;

import java.io.Closeable;

/**
 * 提示音播放器
 */
public final class BeepPlayer implements MediaPlayer.OnErrorListener, Closeable {
    public final Context context;

    public MediaPlayer player;

    public boolean shouldVibrate;

    public Vibrator vibrator;

    public BeepPlayer(Context context) {
        this.context = context;
        player = null;
        initialize();
    }

    /**
     * Returns null if opening, loading or preparing fails, after releasing the half-built player;
     * the resource descriptor is closed in finally on both paths.
     */
    public MediaPlayer createPlayer(Context ctx) {
        MediaPlayer builtPlayer = new MediaPlayer();
        AssetFileDescriptor file = null;
        try {
            file = ctx.getResources().openRawResourceFd(R.raw.zxl_beep);
            builtPlayer.setDataSource(
                file.getFileDescriptor(),
                file.getStartOffset(),
                file.getLength());
            builtPlayer.setOnErrorListener(this);
            builtPlayer.setLooping(false);
            builtPlayer.prepare();
        } catch (Exception e) {
            Log.w(DebugLog.getTag(), Log.getStackTraceString(e));
            builtPlayer.release();
            builtPlayer = null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    Log.w(DebugLog.getTag(), Log.getStackTraceString(e));
                }
            }
        }
        return builtPlayer;
    }

    public synchronized void initialize() {
        if (player == null) {
            player = createPlayer(context);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            Log.e(DebugLog.getTag(), Log.getStackTraceString(e));
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call its
     * completion callback.
     */
    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        initialize();
        return true;
    }
}
