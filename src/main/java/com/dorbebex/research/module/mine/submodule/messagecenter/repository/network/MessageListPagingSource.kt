/*
 * Pages message items for a list: each load reads a page by number from a message repository. When
 * a page after the first comes back empty, it asks the server for messages by type, passing the
 * timestamp of the last item read. It saves the reply and reads the same page again. The
 * oldestTimestamp field is state shared between load and loadMore, and page keys start at 1.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataByTypeReqBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataQueryBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageItemBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ApiResult
import unnamed.AppLogger
import unnamed.MessageRepository
import unnamed.ExceptionText

/**
 * 消息列表数据加载策略类
 */
class MessageListPagingSource(
    private val query: MessageDataQueryBean
) : PagingSource<Int, MessageItemBean>() {
    private val messageCenterRepo by lazy { MessageRepository() }
    /**
     * Starts at construction time, so the first server fetch uses the current time unless a
     * non-empty page has already supplied a timestamp.
     */
    private var oldestTimestamp: Long = System.currentTimeMillis()

    companion object {
        private const val TAG = "MessageListPagingSource"
    }

    /**
     * 刷新(重新加载)的资源加载方法
     */
    override fun getRefreshKey(state: PagingState<Int, MessageItemBean>): Int? {
        // A null refresh key reaches load as a null params.key, which it maps to page 1.
        return null // 返回 null 则从第一页重新加载
    }

    // 加载相关
    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, MessageItemBean> {
        return withContext(Dispatchers.IO) {
            try {
                // The initial load has no key, so it starts at page 1.
                val currentPage = params.key ?: 1
                // The shared query object is changed in place, so pageNum must be set before each
                // repository read.
                query.pageNum = currentPage
                var repoItems = messageCenterRepo.queryMessagePage(query)
                // Only later pages trigger a server fetch, so an empty first page is returned as
                // is.
                if (currentPage != 1 && repoItems.content.isNullOrEmpty()) {
                    val saveSize = loadMore(oldestTimestamp)
                    AppLogger.logInfo(TAG, "loadFromNetwork repoItems.size=${repoItems.content?.size} saveSize=${saveSize} lastTimestamp=$oldestTimestamp")
                    if (saveSize >= 0) {
                        // Reads the same pageNum again so the newly saved messages can fill it.
                        repoItems = messageCenterRepo.queryMessagePage(query)
                    }
                    AppLogger.logInfo(TAG, "repoItems.size=${repoItems.content?.size}")
                }
                val items = repoItems.content
                // 更新最后一条item的创建时间
                items?.lastOrNull()?.timestamp?.let {
                    AppLogger.logInfo(TAG, "setlastTimestamp=$it")
                    oldestTimestamp = it
                }
                val totalPages = repoItems.totalPages

                val prevKey = if (currentPage == 1) null else currentPage - 1
                // A short page ends paging. With pageSize 20, 12 items on page 3 give a null
                // nextKey, and 20 items give 4.
                val nextKey = if (items.isNullOrEmpty() || items.size < query.pageSize) null else currentPage + 1
                AppLogger.logInfo(TAG, "prevKey: $prevKey, currentPage: $currentPage, nextKey: $nextKey, pages=$totalPages")

                if (items.isNullOrEmpty()) {
                    AppLogger.logInfo(TAG, "local repoItems empty")
                    return@withContext LoadResult.Page(emptyList(), prevKey, nextKey)
                } else {
                    AppLogger.logInfo(TAG, "repoItems size: ${items.size}")
                    return@withContext LoadResult.Page(items, prevKey, nextKey)
                }
            } catch (e: Exception) {
                // 处理异常
                AppLogger.logInfo(TAG, ExceptionText.appendErrorMessage(e, StringBuilder("error ")))
                // 处理错误，返回错误状态
                return@withContext LoadResult.Error(e)
            }
        }
    }

    // 请求服务器的加载相关
    private suspend fun loadMore(lastTimestamp: Long): Int {
        val messageType: String? = query.messageType
        val reqBean = MessageDataByTypeReqBean(query.pageSize, lastTimestamp, messageType)
        val apiRes = MessageCenterManager.requestMessagesByType(reqBean)
        when (apiRes) {
            is ApiResult.Success -> {
                val listResBean = apiRes.data
                listResBean?.let {
                    listResBean.messages?.let {
                        val idList = messageCenterRepo.saveMessageList(it)
                        // Counts only ids above zero returned by the save, and a null id list
                        // counts as 0.
                        return idList?.count { id -> id > 0 } ?: 0
                    }
                }
                return 0
            }
            is ApiResult.ApiError -> {
                // The thrown exception is caught in load and turned into LoadResult.Error.
                throw Exception(apiRes.message)
            }
            else -> return 0 // 处理其他结果
        }
    }
}
