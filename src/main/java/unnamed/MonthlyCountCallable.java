package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dorbebex.research.library.dc.dao.NormalBloodPressureDao_Impl;
import com.dorbebex.research.library.dc.entity.BPMonthDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The body of NormalBloodPressureDao_Impl's per-month count: one BPMonthDataEntity per row of the
 * (month, count) query, in its order; releases the statement.
 */
public final class MonthlyCountCallable implements Callable<List<BPMonthDataEntity>> {
    final NormalBloodPressureDao_Impl dao;
    final RoomSQLiteQuery statement;

    public MonthlyCountCallable(NormalBloodPressureDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<BPMonthDataEntity> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            List<BPMonthDataEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new BPMonthDataEntity(cursor.getString(0),
                        cursor.isNull(1) ? null : cursor.getLong(1)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
