/*
 * Boots the Spring application, scanning every package under cc.mirifen, and registers one durable
 * Quartz job together with a trigger that fires it every 30 seconds.
 */
package cc.mirifen.demo;

import cc.mirifen.core.quartz.DefaultJob;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication(scanBasePackages = "cc.mirifen")
public class DemoApplication {

    public static void main(String[] args) {
        SpringApplication.run(DemoApplication.class, args);
    }

    //每30秒执行 demoService.countNotes
    @Bean
    public JobDetail countNotesJob() {
        // The job runs DefaultJob, and its springBean data entry holds the text
        // demoService.countNotes, which matches DemoService's bean name and method. storeDurably
        // keeps the job stored even while no trigger points at it.
        return JobBuilder.newJob(DefaultJob.class).withIdentity("countNotesJob").withDescription("统计记录数")
                .usingJobData("springBean", "demoService.countNotes").storeDurably().build();
    }

    @Bean
    public Trigger countNotesTrigger(JobDetail countNotesJob) {
        // The trigger is bound to the injected job bean, and repeatSecondlyForever(30) repeats
        // every 30 seconds with no end count.
        return TriggerBuilder.newTrigger().forJob(countNotesJob)
                .withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(30)).build();
    }
}
