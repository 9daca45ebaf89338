package unnamed;

import androidx.annotation.NonNull;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageSyncDao_Impl;
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageSyncEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Room callable that inserts one MessageSyncEntity in its own transaction (a stored id is skipped). */
public final class InsertEntityCallable implements Callable<Unit> {
    final MessageSyncDao_Impl dao;
    final MessageSyncEntity entity;

    public InsertEntityCallable(MessageSyncDao_Impl dao, MessageSyncEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfMessageSyncEntity.insert(this.entity);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
