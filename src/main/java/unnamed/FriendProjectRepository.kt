/*
 * Loads friends and research projects from the remote ProjectRepository and keeps the local
 * database in step with them. loadFriends falls back to the cached friends when the remote answer
 * is missing, and loadProjects merges the remote list into the project table before reading it
 * back through getLocalProjects. The remote repository is created on first use.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.module.home.entity.FriendEntity
import com.dorbebex.research.module.home.display.model.ProjectBean
import com.dorbebex.research.module.home.display.model.ProjectModel

class FriendProjectRepository {
    private val repository = lazy { ProjectRepository() }

    //获取朋友列表
    suspend fun loadFriends(): List<FriendEntity>? {
        val friends = mutableListOf<FriendEntity>()
        // When logged out, an empty list is returned without touching the network or the cache.
        if (!HnAccountManager.isLogin()) {
            return friends
        }
        val response = repository.value.fetchFriendList()
        val friendList = response?.friendList
        // A missing response or list returns the cached friends, which is null when the database
        // instance or its dao is null.
        return if (response == null || friendList == null) {
            HnAppDataBase.getInstance()?.friendDao?.queryFriends()
        } else {
            // Only the returned list is sorted; the cache is replaced with the list in remote
            // order.
            val sortedFriends = friendList.sortedWith(HealthAbnormalComparator())
            HnAppDataBase.getInstance()?.friendDao?.deleteAll()
            HnAppDataBase.getInstance()?.friendDao?.insertFriends(friendList)
            sortedFriends
        }
    }

    //获取项目列表
    suspend fun loadProjects(): ProjectModel {
        val bizProjectResponse = repository.value.loadHomeProjects()
        val list = bizProjectResponse?.content
        // Null or empty remote content counts as a failed load: loadResult is false and the cached
        // projects are returned.
        if (list.isNullOrEmpty()) {
            return ProjectModel().apply {
                loadResult = false
                projectList = getLocalProjects()
            }
        }
        val localProjects = HnAppDataBase.getInstance()?.projectDao?.getAllProjects()
        // The local list is forced non-null here, so a missing database instance throws
        // NullPointerException.
        if (localProjects!!.isEmpty()) {
            HnAppDataBase.getInstance()?.projectDao?.insertProjects(list)
        } else {
            // With a non-empty cache, only local rows are visited: matches are updated, rows
            // missing remotely are deleted, and remote-only projects are inserted.
            val remoteProjectMap = list.associateBy { it.projectId }
            // New projects are remote rows whose id matches no local row; with duplicate remote
            // ids, associateBy keeps the last one for updates.
            val newProjects = list.filterTo(ArrayList()) { remote ->
                localProjects.none { it.projectId == remote.projectId }
            }
            if (newProjects.isNotEmpty()) {
                HnAppDataBase.getInstance()?.projectDao?.insertProjects(newProjects)
            }
            // Example: local {1,2}, remote {2,3}: 3 is inserted above, 2 is updated with the
            // remote row, and 1 is deleted.
            localProjects.forEach { localProject ->
                if (remoteProjectMap[localProject.projectId] != null) {
                    remoteProjectMap[localProject.projectId]?.let { project ->
                        HnAppDataBase.getInstance()?.projectDao?.updateProject(project)
                    }
                } else {
                    HnAppDataBase.getInstance()?.projectDao?.deleteProject(localProject.projectId)
                }
            }
        }
        // The result is read back from the database, not taken from the remote list, so it
        // reflects the merge.
        return ProjectModel().apply {
            loadResult = true
            projectList = getLocalProjects()
        }
    }

    //转换ProjectBean
    companion object {
        @JvmStatic
        fun getLocalProjects(): ArrayList<ProjectBean> {
            val localProjects = HnAppDataBase.getInstance()?.projectDao?.getAllProjects()
            return ArrayList<ProjectBean>().apply {
                // A missing or empty table yields one default ProjectBean rather than an empty
                // list; because apply is inline, this return leaves getLocalProjects.
                if (localProjects.isNullOrEmpty()) {
                    add(ProjectBean())
                    return this
                }
                localProjects.forEach {
                    val project = ProjectBean()
                    project.projectId = it.projectId
                    project.name = it.name
                    project.description = it.description
                    project.image = it.image
                    project.joinState = it.joinState
                    project.projectDomain = it.projectDomain
                    this.add(project)
                }
            }
        }
    }

    //比较器
    private class HealthAbnormalComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Comparing the negated flags puts friends with healthAbnormal true first, since false
            // sorts before true; sortedWith is stable, so order within each group is kept.
            return compareValues(!(o1 as FriendEntity).healthAbnormal, !(o2 as FriendEntity).healthAbnormal)
        }
    }

}
