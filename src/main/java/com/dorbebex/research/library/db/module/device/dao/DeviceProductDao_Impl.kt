/*
 * Implements DeviceProductDao over two tables, t_device_product and t_device_project, using Room
 * insertion adapters, a shared delete statement and hand-written cursor mapping. Inserts bind each
 * entity field to a numbered placeholder, turning the two list fields into JSON text, and run in
 * one transaction that returns the row ids. Reads bind their arguments, map each row back to an
 * entity and parse the JSON columns with JsonHolder.jsonToList. Every public method first asserts
 * it is not inside a suspending transaction, and each method that acquires a statement or cursor
 * releases it in a finally block.
 */
package com.dorbebex.research.library.db.module.device.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import unnamed.AppLogger
import unnamed.DeviceProductDao
import unnamed.DeviceProjectListConverter
import unnamed.ExceptionTextUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import unnamed.JsonHolder
import unnamed.StringListConverter

/**
 * All statements, cursors and transactions go through __db, which must be the database holding
 * t_device_product and t_device_project.
 */
class DeviceProductDao_Impl(val __db: RoomDatabase) : DeviceProductDao {
    /**
     * Writes products with INSERT OR REPLACE, so a row that conflicts on a key is replaced instead
     * of making the insert fail.
     */
    val __insertionAdapterOfDeviceProductEntity: EntityInsertionAdapter<DeviceProductEntity>

    /**
     * Writes projects with the same replace-on-conflict rule as the product adapter.
     */
    val __insertionAdapterOfDeviceProjectEntity: EntityInsertionAdapter<DeviceProjectEntity>

    val __stringListConverter: StringListConverter = StringListConverter()

    /**
     * Used only when writing the projects column; reads parse that column with
     * JsonHolder.jsonToList instead.
     */
    val __projectListConverter: DeviceProjectListConverter =
        DeviceProjectListConverter()

    /**
     * Holds the delete-by-type SQL so deleteProductsByType can reuse one compiled statement
     * through acquire and release.
     */
    val __preparedStmtOfDeleteByType: SharedSQLiteStatement

    init {
        this.__insertionAdapterOfDeviceProductEntity =
            object : EntityInsertionAdapter<DeviceProductEntity>(__db) {
                public override fun createQuery(): String {
                    // Fifteen placeholders in column order; bind below must use the same 1-based
                    // positions, for example projects at 15 and timestamp at 14.
                    return ("INSERT OR REPLACE INTO `t_device_product` (`equipmentId`,`lang`,`equipmentName`,`equipmentImgUrl`,`equipmentImgUrls`,`deviceType`,`deviceModel`,`deviceSerial`,`prdId`,`deepLink`,`buyLinkUrl`,`introduction`,`description`,`timestamp`,`projects`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
                }

                // Each nullable field is bound either as NULL or as its value, because a statement
                // cannot bind a Kotlin null as a string or long.
                public override fun bind(statement: SupportSQLiteStatement, value: DeviceProductEntity) {
                    if (value.equipmentId == null) {
                        statement.bindNull(1)
                    }else {
                        statement.bindString(1, value.equipmentId)
                    }
                    if (value.lang == null) {
                        statement.bindNull(2)
                    }else {
                        statement.bindString(2, value.lang!!)
                    }
                    if (value.equipmentName == null) {
                        statement.bindNull(3)
                    }else {
                        statement.bindString(3, value.equipmentName!!)
                    }
                    if (value.equipmentImgUrl == null) {
                        statement.bindNull(4)
                    }else {
                        statement.bindString(4, value.equipmentImgUrl!!)
                    }
                    // 图片地址列表序列化为 JSON，失败时写入 null
                    val equipmentImgUrls = value.equipmentImgUrls
                    // The list is turned into JSON text with a Moshi List<String> adapter, so
                    // ["a","b"] is stored as the text ["a","b"]. A null list is logged and stored
                    // as NULL.
                    val _tmp: String?
                    if (equipmentImgUrls == null) {
                        AppLogger.logErrorMsg("HnJsonUtil", "listToJson list empty data :$equipmentImgUrls")
                        _tmp = null
                    } else {
                        _tmp = try {
                            val adapter: JsonAdapter<List<*>> = JsonHolder.moshi.value.adapter(
                                Types.newParameterizedType(List::class.java, String::class.java)
                            )
                            adapter.toJson(equipmentImgUrls)
                        } catch (e: Exception) {
                            AppLogger.logErrorMsg(
                                "HnJsonUtil",
                                ExceptionTextUtil.appendMessage(
                                    e,
                                    StringBuilder("listToJson list:").append(equipmentImgUrls).append(" Exception:")
                                )
                            )
                            null
                        }
                    }
                    if (_tmp == null) {
                        statement.bindNull(5)
                    }else {
                        statement.bindString(5, _tmp)
                    }
                    if (value.deviceType == null) {
                        statement.bindNull(6)
                    }else {
                        // The Int device type is widened to long because SQLite binds integers as
                        // 64-bit values.
                        statement.bindLong(6, value.deviceType!!.toLong())
                    }
                    if (value.deviceModel == null) {
                        statement.bindNull(7)
                    }else {
                        statement.bindString(7, value.deviceModel!!)
                    }
                    if (value.deviceSerial == null) {
                        statement.bindNull(8)
                    }else {
                        statement.bindString(8, value.deviceSerial!!)
                    }
                    if (value.prdId == null) {
                        statement.bindNull(9)
                    }else {
                        statement.bindString(9, value.prdId!!)
                    }
                    if (value.deepLink == null) {
                        statement.bindNull(10)
                    }else {
                        statement.bindString(10, value.deepLink!!)
                    }
                    if (value.buyLinkUrl == null) {
                        statement.bindNull(11)
                    }else {
                        statement.bindString(11, value.buyLinkUrl!!)
                    }
                    if (value.introduction == null) {
                        statement.bindNull(12)
                    }else {
                        statement.bindString(12, value.introduction!!)
                    }
                    if (value.description == null) {
                        statement.bindNull(13)
                    }else {
                        statement.bindString(13, value.description!!)
                    }
                    if (value.timestamp == null) {
                        statement.bindNull(14)
                    }else {
                        statement.bindLong(14, value.timestamp)
                    }
                    // The projects list goes through the converter; a null result is stored as
                    // NULL at position 15.
                    val _tmp_1: String? = __projectListConverter.listToJson(value.projects)
                    if (_tmp_1 == null) {
                        statement.bindNull(15)
                    }else {
                        statement.bindString(15, _tmp_1)
                    }
                }
            }
        this.__insertionAdapterOfDeviceProjectEntity =
            object : EntityInsertionAdapter<DeviceProjectEntity>(__db) {
                public override fun createQuery(): String {
                    // Seven placeholders; bind must fill positions 1 to 7 in this column order.
                    return ("INSERT OR REPLACE INTO `t_device_project` (`projectId`,`deviceId`,`name`,`description`,`image`,`isOpen`,`timestamp`) VALUES (?,?,?,?,?,?,?)")
                }

                public override fun bind(statement: SupportSQLiteStatement, value: DeviceProjectEntity) {
                    if (value.projectId == null) {
                        statement.bindNull(1)
                    }else {
                        statement.bindString(1, value.projectId)
                    }
                    if (value.deviceId == null) {
                        statement.bindNull(2)
                    }else {
                        statement.bindString(2, value.deviceId)
                    }
                    if (value.name == null) {
                        statement.bindNull(3)
                    }else {
                        statement.bindString(3, value.name)
                    }
                    if (value.description == null) {
                        statement.bindNull(4)
                    }else {
                        statement.bindString(4, value.description)
                    }
                    if (value.image == null) {
                        statement.bindNull(5)
                    }else {
                        statement.bindString(5, value.image)
                    }
                    // SQLite has no boolean type, so isOpen is stored as 1 or 0 and is read back
                    // as true for any nonzero value.
                    val _tmp: Int = if (value.isOpen) 1 else 0
                    statement.bindLong(6, _tmp.toLong())
                    if (value.timestamp == null) {
                        statement.bindNull(7)
                    }else {
                        statement.bindLong(7, value.timestamp)
                    }
                }
            }
        this.__preparedStmtOfDeleteByType =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String {
                    // Removes every product row with the bound deviceType, across all languages.
                    return "DELETE FROM t_device_product  WHERE  deviceType==?"
                }
            }
        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                return "DELETE FROM t_device_product"
            }
        }
        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                return "DELETE FROM t_device_project"
            }
        }
    }

    /**
     * All rows go in one transaction, so either every row is written or, if one throws, none are.
     * The returned ids follow the input order. A null list throws NullPointerException inside the
     * try, and the transaction ends without being marked successful.
     */
    override fun insertProducts(
        devices: MutableList<DeviceProductEntity>?
    ): MutableList<Long?>? {
        // Room's check that this blocking call is not made from a suspending transaction's
        // context.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: MutableList<Long?>? =
                __insertionAdapterOfDeviceProductEntity.insertAndReturnIdsList(devices!!).toMutableList<Long?>()
            // Only a transaction marked successful is committed by endTransaction; without this
            // line every insert above would be rolled back.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same transaction pattern as insertProducts, for project rows; a null list throws before any
     * row is written.
     */
    override fun insertProjects(projects: MutableList<DeviceProjectEntity>?): MutableList<Long?>? {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: MutableList<Long?>? =
                __insertionAdapterOfDeviceProjectEntity.insertAndReturnIdsList(
                    projects!!
                ).toMutableList<Long?>()
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Binds the type into the shared statement and deletes inside a transaction. The statement is
     * released even if the delete throws, so later callers can acquire it again. For example,
     * deviceType 2 removes every product row whose deviceType is 2.
     */
    override fun deleteProductsByType(deviceType: Int) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByType.acquire()
        val _argIndex: Int = 1
        // Position 1 is the only placeholder in the delete SQL.
        _stmt.bindLong(_argIndex, deviceType.toLong())
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteByType.release(_stmt)
        }
    }

    /**
     * Returns matching products ordered by timestamp ascending; no matches give an empty list. A
     * null lang binds NULL, and because lang==NULL is never true in SQLite, that call matches no
     * rows.
     */
    override fun getProductsByTypeAndLang(
        deviceType: Int,
        lang: String?
    ): ArrayList<DeviceProductEntity?>? {
        val _sql: String = "SELECT * FROM t_device_product  WHERE deviceType==? AND lang==? ORDER BY timestamp ASC"
        // Taken from Room's query pool with room for two arguments, and handed back by release in
        // the finally block.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, deviceType.toLong())
        _argIndex = 2
        if (lang == null) {
            _statement.bindNull(_argIndex)
        }else {
            _statement.bindString(_argIndex, lang)
        }
        __db.assertNotSuspendingTransaction()
        // false keeps the cursor uncopied and null passes no cancellation signal; the cursor must
        // be closed by the caller, which the finally block does.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once by name before the loop, so the column order of
            // SELECT * does not matter; a missing column throws IllegalArgumentException before
            // any row is read.
            val _cursorIndexOfEquipmentId: Int
                    = getColumnIndexOrThrow(_cursor, ("equipmentId"))
            val _cursorIndexOfLang: Int = getColumnIndexOrThrow(_cursor, ("lang"))
            val _cursorIndexOfEquipmentName: Int
                    = getColumnIndexOrThrow(_cursor, ("equipmentName"))
            val _cursorIndexOfEquipmentImgUrl: Int
                    = getColumnIndexOrThrow(_cursor, ("equipmentImgUrl"))
            val _cursorIndexOfEquipmentImgUrls: Int
                    = getColumnIndexOrThrow(_cursor, ("equipmentImgUrls"))
            val _cursorIndexOfDeviceType: Int
                    = getColumnIndexOrThrow(_cursor, ("deviceType"))
            val _cursorIndexOfDeviceModel: Int
                    = getColumnIndexOrThrow(_cursor, ("deviceModel"))
            val _cursorIndexOfDeviceSerial: Int
                    = getColumnIndexOrThrow(_cursor, ("deviceSerial"))
            val _cursorIndexOfPrdId: Int = getColumnIndexOrThrow(_cursor, ("prdId"))
            val _cursorIndexOfDeepLink: Int = getColumnIndexOrThrow(_cursor, ("deepLink"))
            val _cursorIndexOfBuyLinkUrl: Int
                    = getColumnIndexOrThrow(_cursor, ("buyLinkUrl"))
            val _cursorIndexOfIntroduction: Int
                    = getColumnIndexOrThrow(_cursor, ("introduction"))
            val _cursorIndexOfDescription: Int
                    = getColumnIndexOrThrow(_cursor, ("description"))
            val _cursorIndexOfTimestamp: Int
                    = getColumnIndexOrThrow(_cursor, ("timestamp"))
            val _cursorIndexOfProjects: Int
                    = getColumnIndexOrThrow(_cursor, ("projects"))
            // The list capacity is set to the row count, so the list does not grow while rows are
            // added.
            val _result: ArrayList<DeviceProductEntity?> = ArrayList<DeviceProductEntity?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: DeviceProductEntity?
                val _tmpEquipmentId: String?
                if (_cursor.isNull(_cursorIndexOfEquipmentId)) {
                    _tmpEquipmentId = null
                }else {
                    _tmpEquipmentId = _cursor.getString(_cursorIndexOfEquipmentId)
                }
                val _tmpLang: String?
                if (_cursor.isNull(_cursorIndexOfLang)) {
                    _tmpLang = null
                }else {
                    _tmpLang = _cursor.getString(_cursorIndexOfLang)
                }
                val _tmpEquipmentName: String?
                if (_cursor.isNull(_cursorIndexOfEquipmentName)) {
                    _tmpEquipmentName = null
                }else {
                    _tmpEquipmentName = _cursor.getString(_cursorIndexOfEquipmentName)
                }
                val _tmpEquipmentImgUrl: String?
                if (_cursor.isNull(_cursorIndexOfEquipmentImgUrl)) {
                    _tmpEquipmentImgUrl = null
                }else {
                    _tmpEquipmentImgUrl = _cursor.getString(_cursorIndexOfEquipmentImgUrl)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfEquipmentImgUrls)) {
                    _tmp = null
                }else {
                    _tmp = _cursor.getString(_cursorIndexOfEquipmentImgUrls)
                }
                // The stored JSON text is parsed back into a list of strings; whatever jsonToList
                // returns for NULL or malformed text becomes the entity's list.
                val _tmpEquipmentImgUrls = JsonHolder.jsonToList(_tmp, String::class.java)
                val _tmpDeviceType: Int?
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmpDeviceType = null
                }else {
                    _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType)
                }
                val _tmpDeviceModel: String?
                if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                    _tmpDeviceModel = null
                }else {
                    _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel)
                }
                val _tmpDeviceSerial: String?
                if (_cursor.isNull(_cursorIndexOfDeviceSerial)) {
                    _tmpDeviceSerial = null
                }else {
                    _tmpDeviceSerial = _cursor.getString(_cursorIndexOfDeviceSerial)
                }
                val _tmpPrdId: String?
                if (_cursor.isNull(_cursorIndexOfPrdId)) {
                    _tmpPrdId = null
                }else {
                    _tmpPrdId = _cursor.getString(_cursorIndexOfPrdId)
                }
                val _tmpDeepLink: String?
                if (_cursor.isNull(_cursorIndexOfDeepLink)) {
                    _tmpDeepLink = null
                }else {
                    _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink)
                }
                val _tmpBuyLinkUrl: String?
                if (_cursor.isNull(_cursorIndexOfBuyLinkUrl)) {
                    _tmpBuyLinkUrl = null
                }else {
                    _tmpBuyLinkUrl = _cursor.getString(_cursorIndexOfBuyLinkUrl)
                }
                val _tmpIntroduction: String?
                if (_cursor.isNull(_cursorIndexOfIntroduction)) {
                    _tmpIntroduction = null
                }else {
                    _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                }else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpTimestamp: Long?
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null
                }else {
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                }
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfProjects)) {
                    _tmp_1 = null
                }else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProjects)
                }
                // The projects column is parsed here with JsonHolder.jsonToList, not with
                // __projectListConverter, into DeviceProjectEntity items.
                val _tmpProjects = JsonHolder.jsonToList(_tmp_1, DeviceProjectEntity::class.java)
                // equipmentId and lang are forced non-null, so a row with NULL in either throws
                // NullPointerException and ends the whole read. The finally block still closes the
                // cursor.
                _item = DeviceProductEntity(
                        _tmpEquipmentId!!,
                        _tmpLang!!,
                        _tmpEquipmentName,
                        _tmpEquipmentImgUrl,
                        _tmpEquipmentImgUrls,
                        _tmpDeviceType,
                        _tmpDeviceModel,
                        _tmpDeviceSerial,
                        _tmpPrdId,
                        _tmpDeepLink,
                        _tmpBuyLinkUrl,
                        _tmpIntroduction,
                        _tmpDescription,
                        _tmpTimestamp,
                        _tmpProjects
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // These always run, even when mapping throws, so the cursor is closed and the query
            // object goes back to Room's pool.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns a device's projects ordered by timestamp ascending; a null deviceId binds NULL,
     * which matches no rows.
     */
    override fun getProjectsByDeviceId(deviceId: String?): ArrayList<DeviceProjectEntity?>? {
        val _sql: String = "SELECT * FROM t_device_project  WHERE  deviceId==? ORDER BY timestamp ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (deviceId == null) {
            _statement.bindNull(_argIndex)
        }else {
            _statement.bindString(_argIndex, deviceId)
        }
        __db.assertNotSuspendingTransaction()
        // Same cursor options as the product query: not copied, no cancellation signal, closed in
        // the finally block.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfProjectId: Int
                    = getColumnIndexOrThrow(_cursor, ("projectId"))
            val _cursorIndexOfDeviceId: Int
                    = getColumnIndexOrThrow(_cursor, ("deviceId"))
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, ("name"))
            val _cursorIndexOfDescription: Int
                    = getColumnIndexOrThrow(_cursor, ("description"))
            val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, ("image"))
            val _cursorIndexOfIsOpen: Int = getColumnIndexOrThrow(_cursor, ("isOpen"))
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, ("timestamp"))
            val _result: ArrayList<DeviceProjectEntity?> = ArrayList<DeviceProjectEntity?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: DeviceProjectEntity?
                val _tmpProjectId: String?
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmpProjectId = null
                }else {
                    _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId)
                }
                val _tmpDeviceId: String?
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null
                }else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId)
                }
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                }else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                }else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpImage: String?
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null
                }else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage)
                }
                val _tmpIsOpen: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsOpen)
                // Any nonzero stored value means open, for example 1 gives true and 0 gives false.
                _tmpIsOpen = _tmp != 0
                val _tmpTimestamp: Long?
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null
                }else {
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                }
                // projectId, deviceId and name are forced non-null, so a row with NULL in any of
                // them throws NullPointerException and aborts the read.
                _item = DeviceProjectEntity(
                        _tmpProjectId!!,
                        _tmpDeviceId!!,
                        _tmpName!!,
                        _tmpDescription,
                        _tmpImage,
                        _tmpIsOpen,
                        _tmpTimestamp
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // Both cleanup steps run on success and on failure, so the cursor is closed and the
            // query object is returned to the pool.
            _cursor.close()
            _statement.release()
        }
    }
}
