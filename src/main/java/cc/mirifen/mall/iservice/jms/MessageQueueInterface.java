/*
 * Contract for plain message handlers: receive gets the message and consume context and returns a
 * boolean outcome.
 */
package cc.mirifen.mall.iservice.jms;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

/**
 * 消息处理，bean名即消息tag
 */
public interface MessageQueueInterface {
    boolean receive(Message message, ConsumeContext context);
}
