package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RoomDatabase;

import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity;

import java.util.List;

/**
 * Access to RnInstalledPluginEntity (the plugins unpacked on this device) of PluginDatabase. Its
 * queries run through the database it hands out (InstalledPluginQuery, InstalledPluginLoader).
 */
@Dao
public interface InstalledPluginDao {
    RoomDatabase getRoomDatabase();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RnInstalledPluginEntity> plugins);
}
