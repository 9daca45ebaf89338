package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RoomDatabase;

import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity;

import java.util.List;

/**
 * Access to PluginInfoEntity (the cloud's latest version of each plugin) of PluginDatabase. Its
 * queries run through the database it hands out (PluginInfoQueryCoroutine).
 */
@Dao
public interface PluginDao {
    RoomDatabase getRoomDatabase();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<PluginInfoEntity> plugins);
}
