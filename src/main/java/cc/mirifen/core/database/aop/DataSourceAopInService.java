/*
 * Aspect declaring two before-advices on methods in any cc.mirifen.<module>.service package: one
 * matches only methods annotated with ReadDataSource, the other every such method, so an annotated
 * method triggers both. It also enables AspectJ auto-proxying with class-based CGLIB proxies
 * exposed through AopContext.
 */
package cc.mirifen.core.database.aop;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.core.PriorityOrdered;
import org.springframework.stereotype.Component;

@Aspect
@EnableAspectJAutoProxy(
        exposeProxy = true,//表示将代理暴露出来，使得可以使用AopContext.currentProxy()方法获取当前正在执行的代理。设置为true，那么可以在目标类中用以下代码来获得当前的代理对象并执行方法调用：ChildrenService childrenService = (ChildrenService) AopContext.currentProxy();
        //true：使用CGLIB代理；false使用JDK代理
        proxyTargetClass = true
)
@Component
public class DataSourceAopInService implements PriorityOrdered {
    private static Logger log = LoggerFactory.getLogger(DataSourceAopInService.class);

    /***
     * 配置切面切点cc.mirifen
     */
    @Before("execution(* cc.mirifen.*.service..*.*(..))  and @annotation(cc.mirifen.core.database.annotation.ReadDataSource) ")
    public void setReadDataSourceType() {

    }

    @Before("execution(* cc.mirifen.*.service..*.*(..))")
    public void setWriteDataSourceType() {

    }

    /**
     * Under PriorityOrdered the lower value runs first, ahead of aspects with larger order values.
     */
    public int getOrder() {
        return 1;
    }
}
