/*
 * Base for plain ONS message listeners: consume hands each message to the subclass's receive, logs
 * the outcome as JSON to the logOnsMessage logger tagged action and LISTENER, then returns
 * CommitMessage on true and ReconsumeLater on false.
 */
package cc.mirifen.core.jms;

import cc.mirifen.common.vo.jms.MessageResult;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.SendResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息抽象类
 */
public abstract class AbstractMessageListener implements MessageListener {

    /**
     * getClass() resolves at runtime, so each subclass logs under its own class name.
     */
    protected Logger log = LoggerFactory.getLogger(getClass());
    private static final Logger logOnsMessage = LoggerFactory.getLogger("logOnsMessage");


    @Override
    public Action consume(Message message, ConsumeContext consumeContext) {
        boolean flag = receive(message, consumeContext);
        // A newly constructed SendResult is passed because no send happens in a listener; if
        // receive throws, this log and the return are skipped and the exception goes to the ONS
        // client.
        logOnsMessage.info(MessageResult.getMessageResultJson(flag,new SendResult(),message,"action","LISTENER"));
        if (flag) {
            return Action.CommitMessage;
        }
        return Action.ReconsumeLater;//消息处理失败时，该方法返回ReconsumeLater,消息的下次消费会间隔一定的时间,周期会随着消息消费失败次数的增加而延长。
    }

    /**
     * 接受并执行消息的消费
     * true:执行成功
     * false:执行失败
     */
    public abstract boolean receive(Message message, ConsumeContext consumeContext) ;
}
