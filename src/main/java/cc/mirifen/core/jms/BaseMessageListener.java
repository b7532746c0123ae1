/*
 * Dispatches incoming message-queue messages to a handler bean chosen by the message tag. Spring
 * injects every MessageQueueInterface bean as a map keyed by bean name, so a tag reaches the bean
 * whose name equals it. The tag must be known to MessageQueueTagEnum before any handler is looked
 * up.
 */
package cc.mirifen.core.jms;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据消息Tag自动调用该消息类型的执行方法
 * 消息类</br>
 */
@Component("baseMessageListener")
public class BaseMessageListener extends AbstractMessageListener {
    /**
     * A concurrent copy of the injected map, so lookups never touch the map Spring passed in.
     */
    private final Map<String,MessageQueueInterface> messageQueueInterfaceMap = new ConcurrentHashMap<>();

    @Autowired
    public BaseMessageListener(Map<String,MessageQueueInterface> messageQueueInterfaceMap) {
        this.messageQueueInterfaceMap.clear();
        messageQueueInterfaceMap.forEach((k,v) -> {
            this.messageQueueInterfaceMap.put(k,v);
        });
    }

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            // A tag unknown to the enum gives false here. A null name would throw inside the try
            // and also end in false.
            String name = MessageQueueTagEnum.getName(message.getTag());
            if (name.isEmpty()) {
                return false;
            }
            // A known tag with no handler bean returns true without processing the message.
            if (messageQueueInterfaceMap.get(message.getTag()) == null) {
                return true;
            }
            return messageQueueInterfaceMap.get(message.getTag()).receive(message, context);
        } catch (Exception e) {
            // Any handler exception is logged with the tag and message ID and turned into false.
            log.error("基本消息处理失败,消息tag：" + message.getTag() + "," + message.getMsgID(), e);
            return false;
        }
    }
}
