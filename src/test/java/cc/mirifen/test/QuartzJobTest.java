/*
 * Runs DefaultJob once per case with a springBean setting and reads the result back from its
 * quartzJob log line in captured output. The setting names a bean and, after a dot, a method. A
 * throwing method yields the error message plus an ERROR log, a bean alone yields the success
 * message, and a method's return value becomes the message.
 */
package cc.mirifen.test;

import static org.junit.jupiter.api.Assertions.*;

import cc.mirifen.core.quartz.DefaultJob;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.quartz.JobBuilder;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class QuartzJobTest {
    @Autowired
    Scheduler scheduler;

    /** 运行一次DefaultJob，返回quartzJob日志中的执行结果 */
    String run(CapturedOutput output, String name, String springBean) throws Exception {
        // Each call needs a distinct job name, since Quartz refuses a second job with the same key
        // and the log search matches on the name.
        scheduler.scheduleJob(JobBuilder.newJob(DefaultJob.class).withIdentity(name).usingJobData("springBean", springBean).build(),
                TriggerBuilder.newTrigger().startNow().build());
        // Checks the output up to 100 times, 100 ms apart, about ten seconds in all.
        for (int i = 0; i < 100; i++) {
            String line = output.getOut().lines().filter(l -> l.contains(" quartzJob ") && l.contains("\"job_name\":\"" + name + "\"")).findFirst().orElse(null);
            if (line != null) {
                JSONObject vo = JSON.parseObject(line.substring(line.indexOf('{')));
                assertNotNull(vo.getDate("begin_time"));
                assertNotNull(vo.getDate("end_time"));
                // message holds a JSON string, so it is parsed once more to strip the quotes.
                return JSON.parseObject(vo.getString("message"), String.class);
            }
            Thread.sleep(100);
        }
        return fail("job " + name + " not logged");
    }

    @Test
    void defaultJobCallsTheBeanMethod(CapturedOutput output) throws Exception {
        assertEquals("quartz 定时任务类执行出错", run(output, "brokenJob", "demoService.broken"));
        assertTrue(output.getOut().lines().anyMatch(l -> l.contains("ERROR") && l.contains("quartz 定时任务类执行出错")));
        assertEquals("执行成功", run(output, "noMethodJob", "demoService"));
        assertEquals("tick 1", run(output, "tickJob", "demoService.tick"));
    }
}
