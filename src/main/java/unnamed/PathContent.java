package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * Animation content that draws as a path. setContents hands it the contents before and after it
 * in its group.
 */
public interface PathContent {
    Path getPath();

    void setContents(List<TaskNode> contentsBefore, List<TaskNode> contentsAfter);
}
