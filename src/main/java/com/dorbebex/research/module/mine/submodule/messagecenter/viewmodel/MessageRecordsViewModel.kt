package com.dorbebex.research.module.mine.submodule.messagecenter.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataQueryBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageItemBean
import kotlinx.coroutines.flow.Flow
import unnamed.MessagePagingSourceFactory

/** The message records page: the stored messages of one type, paged through MessagePagingSourceFactory. */
class MessageRecordsViewModel : BaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    fun requestMessageInfo(messageType: String): Flow<PagingData<MessageItemBean>> {
        val factory = MessagePagingSourceFactory(MessageDataQueryBean(messageType))
        return Pager(PagingConfig(pageSize = 20, initialLoadSize = 20, enablePlaceholders = false)) {
            factory() as PagingSource<Int, MessageItemBean>
        }.flow
    }

    /** The count of new messages of the type fetched from the server, or null on failure. */
    suspend fun loadNewestMessageFormNetwork(messageType: String): Int? =
        MessageCenterManager.loadNewestMessageFormNetwork(messageType)
}
