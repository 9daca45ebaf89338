/*
 * Runs one prepared Room query against the DAO's database on whichever thread calls it, and turns
 * each row into a MessageDataEntity, returned in cursor order. call wraps queryMessages in
 * instrumentation hooks, and queryMessages wraps itself again, so the hooks fire in nested pairs.
 * The cursor is closed and the RoomSQLiteQuery released in a finally block, so each instance
 * serves one run. An empty result yields an empty list.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息数据列表查询
 * 实现Callable接口，用于在后台线程执行消息数据查询操作
 * 从数据库中获取消息数据实体列表
 *
 * 数据特点：
 * 1. 业务逻辑抽象 - 封装消息数据查询的业务操作
 * 2. 结果返回 - 返回消息数据实体列表
 * 3. 异常处理 - 处理查询过程中可能出现的异常
 * 4. 资源管理 - 管理Cursor和Statement资源的生命周期
 */
@NBSInstrumented
public final class MessageDataListQuery
        implements Callable {
    /**
     * Per-instance state for the instrumentation hooks. transient keeps it out of Java
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    // 数据访问对象实例
    // 提供消息数据的数据库访问方法
    final MessageDataDao_Impl dao;

    // 查询语句对象实例
    // SQLite的查询语句对象，包含要执行的SQL语句
    final RoomSQLiteQuery statement;

    /**
     * 构造函数
     * 初始化消息数据列表查询
     * @param messageDataDao_Impl 数据访问对象实例
     * @param roomSQLiteQuery SQLite的查询语句对象
     */
    public MessageDataListQuery(MessageDataDao_Impl messageDataDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        // 初始化数据访问对象实例
        this.dao = messageDataDao_Impl;

        // 初始化查询语句对象实例
        this.statement = roomSQLiteQuery;
    }

    /**
     * 调用方法
     * 执行消息数据查询操作，返回查询结果
     * @return 消息数据实体列表
     * @throws Exception 查询过程中可能抛出的异常
     */
    @Override
    @Nullable
    public Object call() throws Exception {
        // The list is returned as an Object to fit the raw Callable. The outer closing hook runs
        // only when queryMessages returns normally, since there is no finally here.
        NBSRunnableInstrumentation.preRunMethod(this);
        List<MessageDataEntity> list = queryMessages();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return list;
    }

    /**
     * 查询消息数据
     * 执行查询语句并将每一行转换为消息数据实体
     * @return 消息数据实体列表
     * @throws Exception 查询过程中可能抛出的异常
     */
    @Nullable
    public List<MessageDataEntity> queryMessages() throws Exception {
        // Opens an inner hook pair that the finally below closes. The query that follows passes
        // false, so Room uses the cursor as returned instead of copying it, and null, so it has no
        // cancellation signal.
        NBSRunnableInstrumentation.preRunMethod(this);
        // 创建查询光标
        // 使用DBUtil执行查询操作
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);

        // Everything after the cursor exists runs inside this try, so a failed column lookup or
        // row mapping still closes the cursor and releases the statement.
        try {
            // 获取各个字段的索引
            // 通过CursorUtil获取每个字段的列索引
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Each of these lookups throws IllegalArgumentException when its column is absent. A
            // result missing any of the thirteen names fails before any row is read.
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int messageSubTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageSubType");
            // isRead is read with getInt and no isNull check, unlike the string columns, which map
            // NULL to null.
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int linkTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkType");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
            // createTime is also read as a primitive long. The two availability times are boxed,
            // so a NULL stays null instead of becoming a number.
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int availableStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availableStartTime");
            int availableEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndTime");
            int extrasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extras");

            // 创建消息数据实体列表
            // 用于存储查询结果的消息数据实体列表
            ArrayList<MessageDataEntity> messageDataEntityArrayList = new ArrayList<>(cursor.getCount());

            // 遍历查询结果中的每一行
            // 处理查询结果的每一行数据
            while (cursor.moveToNext()) {
                // 创建消息数据实体对象
                // 根据每列的值的类型进行检索，并将结果赋值给实体对象的相应字段
                MessageDataEntity messageDataEntity = new MessageDataEntity(
                        // 获取ID字段值
                        cursor.isNull(idIndex) ? null : cursor.getString(idIndex),
                        // 获取消息类型字段值
                        cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex),
                        // 获取消息子类型字段值
                        cursor.isNull(messageSubTypeIndex) ? null : cursor.getString(messageSubTypeIndex),
                        // 获取是否已读标记字段值
                        cursor.getInt(isReadIndex),
                        // 获取链接字段值
                        cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex),
                        // 获取链接类型字段值
                        cursor.isNull(linkTypeIndex) ? null : cursor.getString(linkTypeIndex),
                        // 获取内容字段值
                        cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex),
                        // 获取标题字段值
                        cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                        // 获取设备名称字段值
                        cursor.isNull(deviceNameIndex) ? null : cursor.getString(deviceNameIndex),
                        // 获取创建时间字段值
                        cursor.getLong(createTimeIndex),
                        // 获取可用开始时间字段值
                        cursor.isNull(availableStartTimeIndex) ? null : Long.valueOf(cursor.getLong(availableStartTimeIndex)),
                        // 获取可用结束时间字段值
                        cursor.isNull(availableEndTimeIndex) ? null : Long.valueOf(cursor.getLong(availableEndTimeIndex)),
                        // 获取额外信息字段值
                        cursor.isNull(extrasIndex) ? null : cursor.getString(extrasIndex));

                // 将消息数据实体添加到结果列表中
                messageDataEntityArrayList.add(messageDataEntity);
            }

            // 返回消息数据实体列表
            return messageDataEntityArrayList;
        } finally {
            cursor.close();
            // release hands the RoomSQLiteQuery back to Room's shared pool, so this statement must
            // not be used again afterwards.
            this.statement.release();
            // Closes the inner hook pair on both normal and exceptional exit.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
