/*
 * Consumes messages tagged demoMessageHandler, the value of MessageQueueTagEnum.DEMO_MESSAGE, and
 * logs the message's topic, id, start delivery time and body.
 */
package cc.mirifen.demo.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * tag demoMessageHandler 的消息处理
 */
@Component("demoMessageHandler")
public class DemoMessageHandler implements MessageQueueInterface {
    private static final Logger log = LoggerFactory.getLogger(DemoMessageHandler.class);

    @Override
    public boolean receive(Message message, ConsumeContext context) {
        // The body bytes are decoded as UTF-8 before logging, so a body in another charset prints
        // garbled.
        log.info("收到消息 topic={} msgId={} startDeliverTime={} 内容={}", message.getTopic(), message.getMsgID(),
                message.getStartDeliverTime(), new String(message.getBody(), StandardCharsets.UTF_8));
        // Returning true reports the message as handled, and this handler never returns false.
        return true;
    }
}
