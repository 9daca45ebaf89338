package unnamed;

import com.dorbebex.research.library.dc.dao.HeartRateDao_Impl;
import com.dorbebex.research.library.dc.entity.DcRateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The body of HeartRateDao_Impl's suspending insert: all rows in one transaction, ids in input order
 * (-1 for a row that OR IGNORE skipped).
 */
public final class InsertRatesCallable implements Callable<List<Long>> {
    final HeartRateDao_Impl dao;
    final ArrayList<DcRateEntity> records;

    public InsertRatesCallable(HeartRateDao_Impl dao, ArrayList<DcRateEntity> records) {
        this.dao = dao;
        this.records = records;
    }

    @Override
    public List<Long> call() {
        dao.database.beginTransaction();
        try {
            List<Long> result = dao.insertionAdapter.insertAndReturnIdsList(records);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
