/*
 * Bundles two nullable, mutable lists, one of ProjectEntity and one of FriendEntity, both null
 * until assigned.
 */
package com.dorbebex.research.module.home.entity

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.home.entity.FriendEntity
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity

/**
 * Shrinking tools keep this class and its members under their current names.
 */
@Keep
data class HomeEntity(
    var researchList: MutableList<ProjectEntity>? = null,
    var friendList: MutableList<FriendEntity>? = null
)
