package unnamed;

import java.util.List;

/**
 * 树形节点父类
 * 使用说明：
 * 1.继承该类
 * 2.重写getChildren()方法
 */
public abstract class TreeNode {
    /**
     * Subclasses return their direct child nodes here, as the usage notes require.
     */
    public abstract List<TreeNode> getChildren();
}
