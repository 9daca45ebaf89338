/*
 * Supplies the message list paging source as a factory function; because isLocalDataSource is
 * fixed to true, each invoke returns a new MessageListPagingSource built from the same request.
 */
package unnamed

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.MessageListPagingSource
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.MessageNetworkPagingSource
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataQueryBean

class MessagePagingSourceFactory(private val req: MessageDataQueryBean) :
    () -> Any {
    //默认采用本地数据源
    private val isLocalDataSource = true

    override fun invoke(): Any {
        return if (isLocalDataSource) MessageListPagingSource(req)
        else MessageNetworkPagingSource(req)
    }
}
