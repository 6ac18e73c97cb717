/*
 * Contract that returns the header map to attach for a given request URL.
 */
package app.net.header;

import java.util.Map;

/**
 * 提供请求Header配置
 */
public interface HeaderProvider {
    Map<String, String> getHeaders(String url);
}
