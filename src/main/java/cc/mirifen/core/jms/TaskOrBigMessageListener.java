/*
 * Applies the same tag dispatch to the task/big topic. The constructor copies every
 * MessageQueueInterface bean into a map keyed by bean name, and receive forwards each message to
 * the bean named after its tag. Unknown tags, missing handlers and exceptions all return false.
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

@Component("taskOrBigMessageListener")
public class TaskOrBigMessageListener extends AbstractMessageListener {
    private final Map<String, MessageQueueInterface> messageQueueInterfaceMap = new ConcurrentHashMap<>();

    @Autowired
    public TaskOrBigMessageListener(Map<String, MessageQueueInterface> messageQueueInterfaceMap) {
        this.messageQueueInterfaceMap.clear();
        messageQueueInterfaceMap.forEach((k, v) -> {
            this.messageQueueInterfaceMap.put(k, v);
        });

    }

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            String name = MessageQueueTagEnum.getName(message.getTag());
            if (name.isEmpty()) {
                return false;
            }
            if (messageQueueInterfaceMap.get(message.getTag()) == null)
                return false;
            return messageQueueInterfaceMap.get(message.getTag()).receive(message, context);
        } catch (Exception e) {
            log.error("大消息处理失败,消息tag：" + message.getTag() + "," + message.getMsgID(), e);
            return false;
        }
    }

}
