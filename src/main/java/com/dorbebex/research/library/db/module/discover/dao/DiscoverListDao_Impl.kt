/*
 * Persists paged discover-list results in the t_discover_list table through Room, implementing
 * DiscoverListDao. The init block builds two prepared objects. One is an insertion adapter that
 * flattens each DiscoverListEntity into twelve bound columns, turning the article list, pageable
 * and sort into JSON text and booleans into 1 or 0. The other is a statement that deletes every
 * row. insert and deleteAll run these objects inside a write transaction through CoroutinesRoom.
 * getAll reads every row ordered by number and rebuilds entities by decoding the JSON columns and
 * mapping nonzero integers back to true.
 */
package com.dorbebex.research.library.db.module.discover.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorbebex.research.library.db.module.discover.entity.DiscoverListBean
import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity
import com.dorbebex.research.library.db.module.discover.entity.DiscoverPageable
import com.dorbebex.research.library.db.module.discover.entity.DiscoverSort
import com.squareup.moshi.Types
import unnamed.AppLogger
import unnamed.appendException
import unnamed.appendExceptionAndClass
import unnamed.DiscoverListDao
import unnamed.DiscoverPageableConverter
import unnamed.DiscoverSortConverter
import unnamed.JsonHolder
import unnamed.ListConverters
import unnamed.StringHelper2
import unnamed.ExceptionText

@Suppress("UNCHECKED_CAST")
public class DiscoverListDao_Impl(
    private val database: RoomDatabase
) : DiscoverListDao {
    /**
     * Built once in init and reused by every insert call, which runs bind for the entity it is
     * given.
     */
    private val insertAdapter: EntityInsertionAdapter<DiscoverListEntity>

    /**
     * Built once in init; deleteAll must pair each acquire with a release so later calls can reuse
     * the statement.
     */
    private val deleteAllStatement: SharedSQLiteStatement

    private val listConverter = ListConverters()

    /**
     * Decodes the pageable column when rows are read; bind encodes that column through
     * JsonHolder.parser instead.
     */
    private val pageableConverter = DiscoverPageableConverter

    /**
     * Decodes the sort column in getAll, the read-side counterpart of the sort encoding in bind.
     */
    private val sortConverter = DiscoverSortConverter()

    init {
        this.insertAdapter = object : EntityInsertionAdapter<DiscoverListEntity>(database) {
            // With OR REPLACE, a row that clashes with an existing key or unique value replaces it
            // instead of failing. nullif(?, 0) stores an id of 0 as NULL rather than 0, while any
            // other id is bound unchanged.
            public override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `t_discover_list` (`id`,`content`,`pageable`,`totalPages`,`totalElements`,`last`,`sort`,`first`,`numberOfElements`,`size`,`number`,`empty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

            // Parameter indexes 1 to 12 follow the column order in createQuery; changing one
            // without the other shifts values into the wrong columns.
            public override fun bind(stmt: SupportSQLiteStatement, entity: DiscoverListEntity) {
                stmt.bindLong(1, entity.id.toLong())
                // Serialize the article list to JSON; failures are logged and stored as null
                val content = entity.content
                var _tmpContent: String? = null
                if (content == null) {
                    // A null list is only logged, so column 2 is bound as NULL below.
                    AppLogger.e("HnJsonUtil", "listToJson list empty data :" + content)
                } else {
                    try {
                        _tmpContent = JsonHolder.parser
                            .adapter<List<DiscoverListBean>>(
                                Types.newParameterizedType(List::class.java, DiscoverListBean::class.java)
                            )
                            .toJson(content)
                    } catch (e: Exception) {
                        // A serialization failure is logged with the list and the exception
                        // instead of being thrown, so the row is still inserted with column 2
                        // NULL.
                        AppLogger.e("HnJsonUtil", StringHelper2.appendException(e,
                            StringBuilder("listToJson list:").append(content).append(" Exception:")))
                    }
                }
                if (_tmpContent == null) {
                    stmt.bindNull(2)
                } else {
                    stmt.bindString(2, _tmpContent)
                }
                val pageable = entity.pageable
                var _tmp: String? = null
                try {
                    // Pageable is written as JSON text; if encoding throws, _tmp stays null,
                    // column 3 becomes NULL and the insert continues.
                    _tmp = JsonHolder.parser.adapter(DiscoverPageable::class.java).toJson(pageable)
                } catch (e: Exception) {
                    AppLogger.e("HnJsonUtil", ExceptionText.appendExceptionAndClass(e,
                        StringBuilder("toJson Exception:"), ' ', DiscoverPageable::class.java))
                }
                if (_tmp == null) {
                    stmt.bindNull(3)
                } else {
                    stmt.bindString(3, _tmp)
                }
                stmt.bindLong(4, entity.totalPages.toLong())
                stmt.bindLong(5, entity.totalElements.toLong())
                // SQLite has no boolean type, so flags are stored as 1 or 0. For example, last =
                // true, first = false and empty = false bind 1, 0 and 0 to parameters 6, 8 and 12,
                // and getAll reads them back as true, false and false.
                val _tmp_1 = if (entity.last) 1 else 0
                stmt.bindLong(6, _tmp_1.toLong())
                val sort = entity.sort
                var _tmpSort: String? = null
                try {
                    // Sort follows the same encode-or-NULL rule as pageable and lands in parameter
                    // 7.
                    _tmpSort = JsonHolder.parser.adapter(DiscoverSort::class.java).toJson(sort)
                } catch (e: Exception) {
                    AppLogger.e("HnJsonUtil", ExceptionText.appendExceptionAndClass(e,
                        StringBuilder("toJson Exception:"), ' ', DiscoverSort::class.java))
                }
                if (_tmpSort == null) {
                    stmt.bindNull(7)
                } else {
                    stmt.bindString(7, _tmpSort)
                }
                val _tmp_2 = if (entity.first) 1 else 0
                stmt.bindLong(8, _tmp_2.toLong())
                stmt.bindLong(9, entity.numberOfElements.toLong())
                stmt.bindLong(10, entity.size.toLong())
                stmt.bindLong(11, entity.number.toLong())
                val _tmp_3 = if (entity.empty) 1 else 0
                stmt.bindLong(12, _tmp_3.toLong())
            }
        }
        // Clears the whole table; the query has no placeholders, so nothing needs binding before
        // it runs.
        this.deleteAllStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String = "DELETE FROM t_discover_list"
        }
    }

    /**
     * The true flag runs the adapter inside a transaction, and the coroutine suspends until the
     * write finishes.
     */
    public override suspend fun insert(st: DiscoverListEntity): Unit = CoroutinesRoom.execute(
        database,
        true,
        {
            insertAdapter.insert(st)
        }
    )

    public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(
        database,
        true,
        {
            // Calling release in finally returns the shared statement even if the delete throws.
            val _stmt = deleteAllStatement.acquire()
            try {
                _stmt.executeUpdateDelete()
            } finally {
                deleteAllStatement.release(_stmt)
            }
        }
    )

    public override suspend fun getAll(): List<DiscoverListEntity> {
        // Rows come back sorted by number ascending; rows stored with number 2, 0 and 1 are
        // returned as 0, 1, 2.
        val _sql: String = "SELECT * FROM t_discover_list ORDER BY number ASC"
        // The query takes zero bind arguments because it has no placeholders; the finally block
        // below releases it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // false opens no transaction, and the cancellation signal lets a cancelled coroutine abort
        // the running query.
        return CoroutinesRoom.execute(
            database,
            false,
            createCancellationSignal(),
            {
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    // Each column index is looked up by name once, before the loop; a missing
                    // column throws instead of reading the wrong field.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor,
                            "content")
                    val _cursorIndexOfPageable: Int = getColumnIndexOrThrow(_cursor,
                            "pageable")
                    val _cursorIndexOfTotalPages: Int = getColumnIndexOrThrow(_cursor,
                            "totalPages")
                    val _cursorIndexOfTotalElements: Int = getColumnIndexOrThrow(_cursor,
                            "totalElements")
                    val _cursorIndexOfLast: Int = getColumnIndexOrThrow(_cursor, "last")
                    val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfFirst: Int = getColumnIndexOrThrow(_cursor,
                            "first")
                    val _cursorIndexOfNumberOfElements: Int = getColumnIndexOrThrow(_cursor,
                            "numberOfElements")
                    val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
                    val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor,
                            "number")
                    val _cursorIndexOfEmpty: Int = getColumnIndexOrThrow(_cursor, "empty")
                    // The list is pre-sized to the cursor's row count, so an empty table yields an
                    // empty list rather than null.
                    val _result: MutableList<DiscoverListEntity> =
                            ArrayList<DiscoverListEntity>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: DiscoverListEntity
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpContent: List<DiscoverListBean>?
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfContent)
                        }
                        _tmpContent = JsonHolder.jsonToList(_tmp, DiscoverListBean::class.java)
                        val _tmpPageable: DiscoverPageable?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfPageable)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPageable)
                        }
                        // Pageable and sort text is decoded by the converter fields rather than
                        // JsonHolder, so handling of null or malformed text is up to those
                        // converters.
                        _tmpPageable = pageableConverter.fromJson(_tmp_1)
                        val _tmpTotalPages: Int
                        _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages)
                        val _tmpTotalElements: Int
                        _tmpTotalElements = _cursor.getInt(_cursorIndexOfTotalElements)
                        val _tmpLast: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLast)
                        // Any nonzero stored flag reads as true.
                        _tmpLast = _tmp_2 != 0
                        val _tmpSort: DiscoverSort?
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfSort)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfSort)
                        }
                        _tmpSort = sortConverter.fromJson(_tmp_3)
                        val _tmpFirst: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFirst)
                        _tmpFirst = _tmp_4 != 0
                        val _tmpNumberOfElements: Int
                        _tmpNumberOfElements = _cursor.getInt(_cursorIndexOfNumberOfElements)
                        val _tmpSize: Int
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize)
                        val _tmpNumber: Int
                        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
                        val _tmpEmpty: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _cursor.getInt(_cursorIndexOfEmpty)
                        _tmpEmpty = _tmp_5 != 0
                        // Each row becomes a new entity; named arguments keep each value on its
                        // own property whatever the constructor's parameter order.
                        _item = DiscoverListEntity(id = _tmpId,content =  _tmpContent,
                            pageable = _tmpPageable, totalPages = _tmpTotalPages,
                            totalElements = _tmpTotalElements,last =  _tmpLast, sort =
                            _tmpSort,first =  _tmpFirst,
                            numberOfElements = _tmpNumberOfElements, size = _tmpSize,
                            number = _tmpNumber,empty =  _tmpEmpty)
                        _result.add(_item)
                    }
                    val _tmpResult: List<DiscoverListEntity> = _result
                    return@execute _tmpResult
                } finally {
                    // The cursor is closed and the query released in finally, so both are freed
                    // even if decoding a row throws.
                    _cursor.close()
                    _statement.release()
                }
            }
        )
    }
}
