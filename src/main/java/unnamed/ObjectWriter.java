package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 用于序列化每个Java对象
 */
public interface ObjectWriter {
    /**
     * 将对象按照指定格式进行序列化
     *
     * @param context   当前的上下文信息
     * @param o         被序列化的Java对象
     * @param fieldName 字段名称
     * @param filedType 字段类型
     * @param features  特性标志
     */
    void write(FilterContext context,Object o  , Object fieldName, Type filedType , int features) throws IOException;
}
