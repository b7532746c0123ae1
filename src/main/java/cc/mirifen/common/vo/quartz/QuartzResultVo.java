/*
 * Mutable log entry for one scheduled job run. It holds the job name, the description, begin and
 * end times, and a message text. The fields use snake_case, so accessors take forms such as
 * getJob_name.
 */
package cc.mirifen.common.vo.quartz;

import java.util.Date;

/**
 * 定时任务执行日志
 */
public class QuartzResultVo {
    private String job_name;
    private String description;
    /**
     * The Date objects are stored as passed, so later changes to a passed Date also change this
     * entry.
     */
    private Date begin_time;
    private Date end_time;
    private String message;

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(Date begin_time) {
        this.begin_time = begin_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
