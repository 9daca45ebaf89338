package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * 可以转换为 Set 的集合接口
 */
public interface KeySetCollection<E> extends Collection<E> {
    /**
     * 将集合转换为 Set
     *
     * @return 包含所有元素的 Set 集合
     */
    Set<E> asSet();
}
