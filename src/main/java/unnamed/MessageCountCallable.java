/*
 * Runs a Room query and returns the first column of the first row as an Integer. call() wraps
 * callCount() in the NBSRunnableInstrumentation pre and post hooks, and callCount() wraps its own
 * work in them again. The result is null when there is no row or when the value is SQL NULL.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class MessageCountCallable implements Callable {
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

  final MessageDataDao_Impl dao;

  final RoomSQLiteQuery statement;

  public MessageCountCallable(final MessageDataDao_Impl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @NonNull
  @Override
  public Object call() throws Exception {
    NBSRunnableInstrumentation.preRunMethod(this);
    final Integer _count = callCount();
    NBSRunnableInstrumentation.sufRunMethod(this);
    return _count;
  }

  @NonNull
  public Integer callCount() throws Exception {
    NBSRunnableInstrumentation.preRunMethod(this);
    // Passing false reads the cursor directly without copying it, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        if(_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the statement to Room's pool after every run, so each instance is good
      // for a single call.
      statement.release();
      NBSRunnableInstrumentation.sufRunMethod(this);
    }
  }
}
