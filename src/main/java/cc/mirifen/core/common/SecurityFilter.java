/*
 * A servlet filter that lets a request through only when its client IP is on a comma-separated
 * whitelist read from the ipWhite property. Requests from any other IP are logged and redirected,
 * and the chain is not continued.
 */
package cc.mirifen.core.common;

import cc.mirifen.utils.web.IpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SecurityFilter implements Filter{

    private static final Logger log = LoggerFactory.getLogger(SecurityFilter.class) ;

    /**
     * Replaced in init by the parsed whitelist, so it is empty until the container calls init.
     */
    private List<String> ipWhiteList = new ArrayList<String>();

    @Value("${ipWhite}")
    private String ipWhite;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Entries are not trimmed, so "a, b" yields " b" with a leading space, which never matches
        // an IP. Arrays.asList returns a fixed-size list.
        ipWhiteList = Arrays.asList(ipWhite.split(","));
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest ;
        String ip = IpUtil.getClientIp(request);
        // Matching is exact string equality on the address returned by IpUtil.getClientIp, with no
        // ranges or wildcards.
        if(ipWhiteList.contains(ip)){
            if(log.isDebugEnabled()){
                log.debug("请求IP"+ip);
            }
            filterChain.doFilter(servletRequest, servletResponse);
        } else {
            log.error("不在IP白名单" + ip);
            HttpServletResponse response =  (HttpServletResponse) servletResponse;
            // The redirect ends the request here, since filterChain.doFilter is only called in the
            // allowed branch.
            response.sendRedirect("http://www.home-site.example");
        }
    }

    @Override
    public void destroy() {

    }
}
