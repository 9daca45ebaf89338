/*
 * Declares creation of a Gson JsonSerializer and a JsonDeserializer together.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/**
 * 双工厂接口
 */
public interface DualFactory {


    JsonSerializer createFirst();

    JsonDeserializer createSecond();
}
