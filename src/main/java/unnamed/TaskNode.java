package unnamed;

import java.util.List;

/**
 * A named node that fills caller-supplied lists with its input and output tasks.
 */
public interface TaskNode {

    /**
     * collect input and output tasks of this node
     */
    void collectDependencies(List<TaskNode> input, List<TaskNode> output);

    String getName();
}
