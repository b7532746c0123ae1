/*
 * Contract for ordered-message handlers: receive gets the message and its ordered consume context
 * and returns a boolean outcome.
 */
package cc.mirifen.mall.iservice.jms;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;

/**
 * 顺序消息处理，bean名即消息tag
 */
public interface MessageOrderQueueInterface {
    boolean receive(Message message, ConsumeOrderContext context);
}
