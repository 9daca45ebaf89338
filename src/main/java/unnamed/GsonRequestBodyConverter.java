package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * Gson 请求体转换器
 * 将对象转换为JSON格式的RequestBody，用于网络请求的请求体序列化
 * 使用Gson库进行对象到JSON的转换，并以UTF-8编码输出
 *
 * @param <T> 要转换的对象类型
 */
final public class GsonRequestBodyConverter<T> implements Converter {
    /**
     * JSON媒体类型常量
     * 表示请求体内容为JSON格式，编码为UTF-8
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    /**
     * UTF-8字符集常量
     * 用于将写入缓冲区的JSON字符串转换为字节流
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Gson实例
     * 用于对象到JSON字符串的序列化
     */
    public final Gson gson;

    /**
     * 类型适配器
     * 对应具体类型的TypeAdapter，用于序列化特定类型的对象
     */
    public final TypeAdapter<T> adapter;

    /**
     * 构造函数
     * 初始化Gson请求体转换器
     * @param gson Gson实例，用于JSON序列化
     * @param adapter 类型适配器，用于特定类型的序列化
     */
    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        // Neither argument is checked here, so a null gson or adapter only fails once convert
        // runs. convert casts its argument to T without a runtime check, so a wrong type surfaces
        // inside adapter.write. The whole JSON is buffered and the writer closed before the
        // RequestBody is built, so a failed write produces no partial body.
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 将对象转换为RequestBody
     * @param object 要转换的对象实例，尝试强制类型转换
     * @return OkHttp的RequestBody对象，包含JSON格式的请求体内容
     * @throws IOException JSON序列化过程中的IO异常
     */
    @Override
    public final Object convert(Object object) throws IOException {
        // 创建字节缓冲区用于存储JSON字符串
        Buffer buffer = new Buffer();

        // 创建以UTF-8编码的输出流写入器
        // 将缓冲区作为OutputStream以提供给OutputStreamWriter
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);

        // 创建Gson的JSON写入器，连接到输出流写入器
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);

        // 使用类型适配器将对象写入Gson写入器，实现对象到JSON的序列化
        this.adapter.write(jsonWriter, (T) object);

        // 关闭写入器，确保所有数据刷新到缓冲区
        jsonWriter.close();

        // 从缓冲区创建RequestBody对象，指定JSON媒体类型
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
