/*
 * Spring aspect around every public method in any cc.mirifen.<module>.service package or
 * subpackage. The around advice times each call and logs a JSON LogResultVo with target class,
 * method, elapsed ms, arguments and return value to the accessmonitor logger. The after-throwing
 * advice logs failures.
 */
package cc.mirifen.core.common;

import cc.mirifen.common.log.LogResultVo;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LogAopFilter {

    private static final Logger log_access = LoggerFactory.getLogger("accessmonitor");
    private static final Logger log_aop = LoggerFactory.getLogger(LogAopFilter.class);

    @Around("execution(public * cc.mirifen.*.service..*.*(..))")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        long time = System.currentTimeMillis();
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        Method method = signature.getMethod();
        // Proceed runs outside the try, so an exception from the target skips the access log and
        // propagates unchanged; doThrowing records that case.
        Object retVal = pjp.proceed();
        // Only serialization and logging are guarded, so a failure there, such as an argument
        // fastjson cannot serialize, is logged and the return value is still returned.
        try {
            if (log_access.isInfoEnabled()) {
                log_access.info(JSON.toJSONString(new LogResultVo(pjp.getTarget().getClass().getName(), method.getName(), System.currentTimeMillis() - time, pjp.getArgs(), retVal)));
            }
        }catch (Exception e) {
            log_aop.error("", e);
        }
        return retVal;
    }

    @AfterThrowing(value = "execution(public * cc.mirifen.*.service..*.*(..))", throwing = "ex")
    public void doThrowing(JoinPoint jp, Throwable ex) {
        // Arguments are pretty-printed; the exception is not caught and still reaches the caller.
        log_aop.error(JSON.toJSONString(jp.getArgs(), true), ex);
    }
}
