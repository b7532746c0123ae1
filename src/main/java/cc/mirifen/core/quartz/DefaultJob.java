/*
 * Looks up the Spring bean and method named "bean.method" in the job data entry "springBean",
 * calls the method with no arguments, and returns its result for AbstractJob to log.
 */
package cc.mirifen.core.quartz;

import java.lang.reflect.Method;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

@Component
public class DefaultJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(DefaultJob.class);

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        Object task_result = "执行成功";
        WebApplicationContext webApplicationContext = (WebApplicationContext) context.getScheduler().getContext().get("applicationContextKey");//当前在WebApplicationContext容器内
        JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
        String springBean = jobDataMap.getString("springBean");
        // A missing, empty or dot-less value skips the call and reports the default success text.
        if (springBean == null || springBean.equals("") || !springBean.contains("."))
            return task_result;
        // split takes a regex, hence the escaped dot; "a.b.c" calls method b on bean a and ignores
        // c.
        String[] params = springBean.split("\\.");
        String service = params[0];
        String method = params[1];//执行格式  bean名.方法名
        Object bean = webApplicationContext.getBean(service);
        // getMethod finds only public methods that take no arguments.
        Method mtd = bean.getClass().getMethod(method);
        task_result = mtd.invoke(bean);
        return task_result;
    }
}
