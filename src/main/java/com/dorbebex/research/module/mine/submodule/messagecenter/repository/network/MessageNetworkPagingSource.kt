/*
 * Pages message-center items for one query. Page 1 comes from the repository's page query, and
 * each later page is fetched by message type, starting from the timestamp of the last item loaded
 * so far. `load` saves that timestamp in `oldestTimestamp` after every page, so the cursor is
 * shared state between calls and pages must load in ascending key order. Keys are page numbers
 * starting at 1.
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

import unnamed.AppLogger
import unnamed.ApiResult
import unnamed.MessageRepository
import unnamed.ExceptionText

class MessageNetworkPagingSource(private val query: MessageDataQueryBean) :
    PagingSource<Int, MessageItemBean>() {
    companion object {
        private const val TAG = "MessageNetworkPagingSource"
    }

    /**
     * Created lazily, on the first page-1 load.
     */
    private val messageCenterRepo by lazy { MessageRepository() }

    // 状态：记录当前最早消息时间，用于加载更早的消息
    private var oldestTimestamp: Long = System.currentTimeMillis()

    /**
     * Returning null makes every refresh start over at key 1, which runs the first-page query
     * instead of the timestamp cursor.
     */
    override fun getRefreshKey(state: PagingState<Int, MessageItemBean>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessageItemBean> =
        withContext(Dispatchers.IO) {
            try {
                // A null key, on the initial load or a refresh, means page 1.
                val currentPage = params.key ?: 1

                val repoItems = if (currentPage == 1) {
                    // An empty first page becomes null here, so it takes the empty-page branch
                    // below and keeps the old cursor.
                    messageCenterRepo.queryMessagePage(query).content?.takeIf { it.isNotEmpty() }
                } else {
                    // The page number is ignored here and only the cursor counts: page 3 asks for
                    // messages from the last timestamp that page 2 saved.
                    loadMore(oldestTimestamp)
                }

                //更新最老时间戳，用于下一页加载
                repoItems?.lastOrNull()?.timestamp?.let {
                    AppLogger.logSimple(TAG, "setOldestTimestamp=$it")
                    oldestTimestamp = it
                }

                val prevKey = if (currentPage == 1) null else currentPage - 1
                // A short page ends paging: with pageSize 20, a page of 12 items gives nextKey
                // null, while a page of exactly 20 gives currentPage + 1.
                val nextKey =
                    if (repoItems.isNullOrEmpty() || repoItems.size < query.pageSize) null else currentPage + 1
                AppLogger.logSimple(TAG, "prevKey: $prevKey, currentPage: $currentPage, nextKey: $nextKey")
                if (repoItems != null) {
                    AppLogger.logSimple(TAG, "repoItems size: ${repoItems.size}")
                    LoadResult.Page(repoItems, prevKey, nextKey)
                } else {
                    AppLogger.logSimple(TAG, "local repoItems empty")
                    LoadResult.Page(emptyList(), prevKey, nextKey)
                }
            } catch (e: Exception) {
                AppLogger.logSimple(TAG, ExceptionText.appendErrorMessage(e, StringBuilder("error ")))
                LoadResult.Error(e)
            }
        }

    /**
     * On success, response entities are mapped to `MessageItemBean`, with `createTime` used as the
     * timestamp. An API error throws with its message. Any other result returns null, which gives
     * an empty last page.
     */
    private suspend fun loadMore(oldestTimestamp: Long): List<MessageItemBean>? {
        AppLogger.logSimple(TAG, "loadMore messageType=${query.messageType} oldestTimestamp=$oldestTimestamp")
        return when (val res =
            MessageCenterManager.requestMessagesByType(
                MessageDataByTypeReqBean(
                    size = query.pageSize,
                    currentTimestamp = oldestTimestamp,
                    messageType = query.messageType,
                )
            )
        ) {
            is ApiResult.Success -> {
                res.data?.messages?.map { entity->
                    MessageItemBean(
                        id = entity.id,
                        messageType = entity.messageType,
                        messageSubType = entity.messageSubType,
                        isRead = entity.isRead,
                        link = entity.link,
                        linkType = entity.linkType,
                        content = entity.content,
                        title = entity.title,
                        timestamp = entity.createTime,
                        extras = entity.extras
                    )
                }
            }

            is ApiResult.ApiError -> throw Exception(res.message)
            else -> null
        }
    }
}
