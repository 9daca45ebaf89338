/*
 * Runs one prepared UPDATE through a DAO. It acquires the DAO's shared update statement, binds
 * nine parameters, executes it in a database transaction, and then releases the statement. call()
 * delegates to runUpdate() and returns Unit. NBS instrumentation hooks bracket each run.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.dc.dao.HnDayExpandDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

import kotlin.Unit;

@NBSInstrumented
public final class UpdateDayExpandCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final Integer bloodUp;
    final HnDayExpandDao_Impl dao;
    final String deviceId;
    final Integer isCloud;
    final Integer riskRes;
    final long startTime;
    final String userId;
    public UpdateDayExpandCallable(HnDayExpandDao_Impl dao, Integer riskRes, Integer bloodUp, Integer isCloud, long startTime, String deviceId, String userId) {
        this.dao = dao;
        this.riskRes = riskRes;
        this.bloodUp = bloodUp;
        this.isCloud = isCloud;
        this.startTime = startTime;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @NonNull
    public Unit runUpdate() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // acquire hands out the DAO's shared statement, which the finally block below returns with
        // release.
        SupportSQLiteStatement statement = this.dao.updateRiskStatement.acquire();
        Integer riskRes1 = this.riskRes;
        // Each nullable value is bound to two consecutive slots (1 and 2 for riskRes, 3 and 4 for
        // bloodUp, 5 and 6 for isCloud), so the statement uses each of them twice; a null value
        // binds SQL NULL in both slots.
        if (riskRes1 == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, riskRes1.intValue());
        }
        Integer riskRes2 = this.riskRes;
        if (riskRes2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, riskRes2.intValue());
        }
        Integer bloodUp1 = this.bloodUp;
        if (bloodUp1 == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, bloodUp1.intValue());
        }
        Integer bloodUp2 = this.bloodUp;
        if (bloodUp2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, bloodUp2.intValue());
        }
        Integer isCloud1 = this.isCloud;
        if (isCloud1 == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, isCloud1.intValue());
        }
        Integer isCloud2 = this.isCloud;
        if (isCloud2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, isCloud2.intValue());
        }
        // startTime is a primitive long, so it is bound directly without a null check.
        statement.bindLong(7, this.startTime);
        // deviceId and userId fill slots 8 and 9 as strings, or as NULL when absent.
        String device = this.deviceId;
        if (device == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, device);
        }
        String user = this.userId;
        if (user == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, user);
        }
        Unit unit;
        try {
            // The update counts only if setTransactionSuccessful runs after it and before
            // endTransaction; otherwise endTransaction rolls it back.
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } catch (Throwable e) {
                // On failure the transaction ends without being marked successful, so the update
                // is rolled back and the error is rethrown.
                this.dao.database.endTransaction();
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw e;
            }
            this.dao.database.endTransaction();
        } finally {
            // Runs whether the update succeeded or threw, returning the statement so later callers
            // can acquire it.
            this.dao.updateRiskStatement.release(statement);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
        return unit;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // runUpdate also calls the pre and post hooks, so they fire nested inside this method's
        // own pair.
        Unit unit = runUpdate();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return unit;
    }
}
