/*
 * Finds a request's client address, preferring the X-Forwarded-For header over the socket peer
 * address.
 */
package cc.mirifen.utils.web;

import javax.servlet.http.HttpServletRequest;

public class IpUtil {

    /**
     * 客户端IP，经代理时取X-Forwarded-For的第一个地址
     */
    public static String getClientIp(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        // A missing, empty or whitespace-only header falls back to the direct peer address.
        if (ip == null || ip.trim().isEmpty()) {
            return request.getRemoteAddr();
        }
        return ip.split(",")[0].trim();
    }
}
