/*
 * Ordered-message counterpart of AbstractMessageListener: consume runs the subclass's receive,
 * logs the outcome to logOnsMessage tagged orderAction and LISTENER, and returns Success on true
 * or Suspend on false.
 */
package cc.mirifen.core.jms;

import cc.mirifen.common.vo.jms.MessageResult;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;
import com.aliyun.openservices.ons.api.order.MessageOrderListener;
import com.aliyun.openservices.ons.api.order.OrderAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractOrderMessageListener implements MessageOrderListener {
    protected Logger log = LoggerFactory.getLogger(getClass());
    private static final Logger logOnsMessage = LoggerFactory.getLogger("logOnsMessage");

    @Override
    public OrderAction consume(Message message, ConsumeOrderContext context) {
        // If receive throws, nothing is logged here and the exception goes to the ONS client.
        boolean flag = receive(message, context);
        logOnsMessage.info(MessageResult.getMessageResultJson(flag,new SendResult(),message,"orderAction","LISTENER"));
        if (flag) {
            return OrderAction.Success;
        }
        // Suspend marks the message as failed; orderConsumer in JmsServiceConfig sets the retry
        // interval to 100 ms and the retry limit to 20.
        return OrderAction.Suspend;
    }

    /**
     * 接受并执行消息的消费
     * true:执行成功
     * false:执行失败
     */
    public abstract boolean receive(Message message, ConsumeOrderContext context) ;
}
