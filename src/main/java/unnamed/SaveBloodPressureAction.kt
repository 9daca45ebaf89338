/*
 * Suspending action that inserts the given blood-pressure entities through the research database's
 * normal BP DAO. It does nothing when the database or DAO is null.
 */
package unnamed

import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity

class SaveBloodPressureAction(
    private val normalBloodPressureList: List<NormalBloodPressureEntity>
) {
    suspend operator fun invoke() {
         // The returned row ids are discarded.
         ResearchDataBase.getInstance()?.getNormalBPDao()?.insertAndReturnIds(normalBloodPressureList)
    }
}
