/*
 * Stores the Spring application context in the Quartz scheduler context by customising Spring
 * Boot's scheduler factory.
 */
package cc.mirifen.core.quartz;

import org.springframework.boot.autoconfigure.quartz.SchedulerFactoryBeanCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 把Spring上下文放入scheduler上下文，DefaultJob按"applicationContextKey"取用
 */
@Configuration
public class QuartzConfig {

    @Bean
    public SchedulerFactoryBeanCustomizer applicationContextKeyCustomizer() {
        // The key string must match the one the job reads, so renaming it on only one side leaves
        // the job without a context.
        return factory -> factory.setApplicationContextSchedulerContextKey("applicationContextKey");
    }
}
