package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 固定主机名验证器
 * 实现HostnameVerifier接口，用于验证HTTPS连接中的服务器证书是否与预期的主机名匹配
 * 通过构造函数传入可信任的主机名，验证时忽略连接的主机名，使用预设的主机名进行匹配
 */
public final class PinnedHostnameVerifier implements HostnameVerifier {

    /**
     * 预期的主机名
     * 用于验证服务器证书中的主机名是否匹配
     */
    public final String expectedHost;

    /**
     * 构造函数，初始化预期的主机名
     * 创建预期主机名验证器实例，将传入的主机名保存为预期验证的依据
     * 在进行HTTPS连接时，将使用此主机名与服务器证书中的主机名进行匹配验证
     *
     * @param host 可信任的主机名，用于HTTPS连接验证
     */
    public PinnedHostnameVerifier(String host) {
        // 将传入的主机名保存为预期验证的依据
        expectedHost = host;
    }

    /**
     * 验证方法
     * 将预期的主机名与SSL会话进行匹配验证
     * 此方法是HostnameVerifier接口的核心方法，用于判断服务器主机名是否可信
     *
     * @param hostname 当前连接的主机名（未使用）
     * @param sslSession 当前SSL会话，包含服务器证书等信息
     * @return 如果主机名验证成功返回true，否则返回false
     */
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        // 获取默认的主机名验证器进行验证
        HostnameVerifier sslHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // 使用默认验证器验证预期主机名和SSL会话
        boolean isMatched = sslHostnameVerifier.verify(expectedHost, sslSession);

        // 返回验证结果
        return isMatched;
    }
}
