package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity

/** Room DAO of the research projects cached for the home tab (t_research). */
@Dao
interface ProjectDao {
    @Query("SELECT * FROM t_research")
    fun getAllProjects(): List<ProjectEntity>

    @Query("SELECT * FROM t_research")
    fun getProjects(): List<ProjectEntity>

    @Query("SELECT join_state FROM t_research WHERE project_id = :projectId")
    fun getJoinState(projectId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProjects(projects: List<ProjectEntity>)

    @Update
    fun updateProject(project: ProjectEntity)

    @Query("UPDATE t_research SET join_state = :joinState WHERE project_id = :projectId")
    fun updateStatus(joinState: Int, projectId: String)

    @Query("DELETE FROM t_research WHERE project_id = :projectId")
    fun deleteProject(projectId: String)

    @Query("DELETE FROM t_research")
    fun deleteAll()
}
