package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request

// Placeholder until the message-centre part writes this bean: MineApiService names it.
class MessageDataByTypeReqBean
