/*
 * Dispatches ordered messages to handler beans by tag. The constructor copies Spring's map of
 * handlers keyed by bean name, and receive returns the answer of the handler whose bean name
 * equals the message tag. An unknown tag, a missing handler or an exception all yield false.
 */
package cc.mirifen.core.jms;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("orderMessageListener")
public class OrderMessageListener extends AbstractOrderMessageListener {
    private final Map<String, MessageOrderQueueInterface> messageOrderQueueInterfaceMap = new ConcurrentHashMap<>();

    @Autowired
    public OrderMessageListener(Map<String, MessageOrderQueueInterface> messageOrderQueueInterfaceMap) {
        this.messageOrderQueueInterfaceMap.clear();
        messageOrderQueueInterfaceMap.forEach((k, v) -> {
            this.messageOrderQueueInterfaceMap.put(k, v);
        });

    }

    @Override
    public boolean receive(Message message, ConsumeOrderContext context) {
        try {
            String name = MessageQueueTagEnum.getName(message.getTag());
            // A tag the enum does not recognise is rejected before the map is consulted.
            if (name.isEmpty()) {
                return false;
            }
            if (messageOrderQueueInterfaceMap.get(message.getTag()) == null)
                return false;
            return messageOrderQueueInterfaceMap.get(message.getTag()).receive(message, context);
        } catch (Exception e) {
            log.error("顺序消息处理失败,消息tag：" + message.getTag() + "," + message.getMsgID(), e);
            return false;
        }
    }

}
