package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorbebex.research.library.dc.dao.HeartRateDao_Impl;
import com.dorbebex.research.library.dc.entity.DcRateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The body of HeartRateDao_Impl's suspending range query: reads the bound statement's rows into
 * DcRateEntity and releases the statement.
 */
public final class RateRangeQueryCallable implements Callable<List<DcRateEntity>> {
    final HeartRateDao_Impl dao;
    final RoomSQLiteQuery statement;

    public RateRangeQueryCallable(HeartRateDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DcRateEntity> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            int startTime = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int deviceId = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int endTime = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int sleepDc = CursorUtil.getColumnIndexOrThrow(cursor, "sleep_dc");
            int wakeDc = CursorUtil.getColumnIndexOrThrow(cursor, "wake_dc");
            int dayDc = CursorUtil.getColumnIndexOrThrow(cursor, "day_dc");
            int isCloud = CursorUtil.getColumnIndexOrThrow(cursor, "is_cloud");
            List<DcRateEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DcRateEntity(cursor.getLong(startTime),
                        cursor.isNull(deviceId) ? null : cursor.getString(deviceId),
                        cursor.isNull(endTime) ? null : cursor.getLong(endTime),
                        cursor.isNull(sleepDc) ? null : cursor.getString(sleepDc),
                        cursor.isNull(wakeDc) ? null : cursor.getString(wakeDc),
                        cursor.isNull(dayDc) ? null : cursor.getString(dayDc),
                        cursor.getInt(isCloud)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
