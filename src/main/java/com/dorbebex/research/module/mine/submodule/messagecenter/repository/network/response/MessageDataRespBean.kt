package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response

// Placeholder until the message-centre part writes this bean: MineApiService names it.
class MessageDataRespBean
