/*
 * Consumes ordered messages tagged demoOrderMessageHandler, the value of DEMO_ORDER_MESSAGE, and
 * logs the message's topic, id and UTF-8 body.
 */
package cc.mirifen.demo.jms;

import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * tag demoOrderMessageHandler 的顺序消息处理
 */
@Component("demoOrderMessageHandler")
public class DemoOrderMessageHandler implements MessageOrderQueueInterface {
    private static final Logger log = LoggerFactory.getLogger(DemoOrderMessageHandler.class);

    @Override
    public boolean receive(Message message, ConsumeOrderContext context) {
        // Unlike the plain handler, this log line leaves out the start delivery time.
        log.info("收到顺序消息 topic={} msgId={} 内容={}", message.getTopic(), message.getMsgID(),
                new String(message.getBody(), StandardCharsets.UTF_8));
        // Returning true reports success on every call, so the ordered consumer never sees a
        // failure from this handler.
        return true;
    }
}
