/*
 * Runs a Quartz task as a template: execute calls beforeExecute, times the subclass's doExecute,
 * then afterExecute logs a JSON summary to the "quartzJob" logger. A failure in doExecute is
 * caught, so a failing task still logs a summary.
 */
package cc.mirifen.core.quartz;

import cc.mirifen.common.vo.quartz.QuartzResultVo;
import cc.mirifen.utils.common.DateUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractJob implements Job {
    private static final Logger log = LoggerFactory.getLogger(AbstractJob.class);
    private static final Logger quartzJob = LoggerFactory.getLogger("quartzJob");

    /**
     * Final, so subclasses change behaviour only through doExecute and the two hooks.
     */
    public final void execute(JobExecutionContext context) throws JobExecutionException {
        beforeExecute(context);   //前置处理
        Object result = "";
        Date start_time = DateUtils.now();
        try {
            result = doExecute(context);  //执行上下文操作
        } catch (Exception e) {
            result = "quartz 定时任务类执行出错";
            log.error("quartz 定时任务类执行出错", e);
        }
        afterExecute(context, result, start_time);//日志记录
    }

    protected String beforeExecute(JobExecutionContext context) {
        return "";
    }

    protected void afterExecute(JobExecutionContext context, Object message, Date start_time) {
        QuartzResultVo vo = new QuartzResultVo();
        vo.setJob_name(context.getJobDetail().getKey().getName());
        vo.setDescription(context.getJobDetail().getDescription());
        vo.setBegin_time(start_time);
        vo.setEnd_time(DateUtils.now());
        // The result is serialized once here and again inside vo, so a result "ok" appears escaped
        // as "\"ok\"" in the logged line.
        vo.setMessage(JSON.toJSONString(message, false));
        quartzJob.info(JSON.toJSONString(vo));
    }

    protected abstract Object doExecute(JobExecutionContext context) throws Exception;
}
