/*
 * Deletes MessageSyncEntity rows whose id is in a given list. It builds a SQL statement with one
 * bind placeholder per id and runs it in a Room transaction, bracketed by NBS run instrumentation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageSyncDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 删除列表中符合条件的行
 */
@NBSInstrumented
public final class DeleteByIdsCallable implements Callable<Unit> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        final List ids;
        final MessageSyncDao_Impl dao;
        public DeleteByIdsCallable(MessageSyncDao_Impl dao, List ids) {
        this.dao = dao;
        this.ids = ids;
        }

        @Override
        @NonNull
        public Unit call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM MessageSyncEntity WHERE id IN (");
        // For 3 ids this yields "DELETE FROM MessageSyncEntity WHERE id IN (?,?,?)".
        StringUtil.appendPlaceholders(stringBuilder, this.ids.size());
        stringBuilder.append(")");
        String _sql = stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.dao.__db.compileStatement(_sql);
        // SQLite bind indexes start at 1, so placeholder order matches list order.
        int _argIndex = 1;
        // Each element must be a String or null, and any other type fails at this cast.
        for (String _item : (List<String>) this.ids) {
        // Null ids are bound as SQL NULL, which IN never matches.
        if (_item == null) {
                _stmt.bindNull(_argIndex);
                   } else {
                        _stmt.bindString(_argIndex, _item);
                        }
                _argIndex ++;
                         }
                        // The statement is compiled and fully bound before the transaction begins.
                        this.dao.__db.beginTransaction();
                        try {
                        _stmt.executeUpdateDelete();
                        this.dao.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                        } finally {
                        // endTransaction always runs, and if executeUpdateDelete threw before
                        // setTransactionSuccessful, the delete is rolled back.
                        this.dao.__db.endTransaction();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                            }
        }
        }
