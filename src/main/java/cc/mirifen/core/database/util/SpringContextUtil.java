/*
 * Spring passes the application context to this component at startup. The component keeps it in a
 * static field, so code without injection can look up beans by type.
 */
package cc.mirifen.core.database.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 保存Spring上下文，供非注入处按类型取bean
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Throws NullPointerException if called before Spring sets the context, and getBean fails
        // when more than one bean matches the type.
        return applicationContext.getBean(clazz);
    }
}
