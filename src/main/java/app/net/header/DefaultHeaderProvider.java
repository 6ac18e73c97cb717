/*
 * Supplies no extra headers; a new empty map on each call lets callers add entries without sharing
 * state.
 */
package app.net.header;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认实现：无额外Header
 */
public class DefaultHeaderProvider implements HeaderProvider {
    @Override
    public Map<String, String> getHeaders(String url) {
        return new HashMap<>();
    }
}
