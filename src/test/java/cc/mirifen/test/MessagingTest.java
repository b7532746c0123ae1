/*
 * Sends messages through MessageQueueService to a local OnsServerStub and waits for them to reach
 * handler beans registered for the demo tags. Each send method is checked against its topic: base
 * goes to mirifen_base, delayed, timed and big to mirifen_task_big, normal to mirifen_wechat and
 * ordered to mirifen_order. Both handlers feed one shared queue, and received() matches arrivals
 * by message id.
 */
package cc.mirifen.test;

import static cc.mirifen.common.enums.jms.MessageQueueTagEnum.DEMO_MESSAGE;
import static org.junit.jupiter.api.Assertions.*;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.common.vo.jms.MessageParam;
import cc.mirifen.common.vo.jms.MessageResult;
import cc.mirifen.core.jms.MessageQueueService;
import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.stub.OnsServerStub;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Message;

import java.util.*;
import java.util.concurrent.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * Turns messaging on for this context and gives its Quartz scheduler a name of its own.
 */
@SpringBootTest(properties = {"aliyun_ons.active=1", "spring.quartz.scheduler-name=messagingScheduler"})
class MessagingTest {
    // Static, so the handler lambdas Spring creates and the test methods use the same queue.
    static final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    static final MessageParam PARAM = new MessageParam("k1", Map.of("orderNo", "A-1"));

    @TestConfiguration
    static class Handlers {
        @Bean
        MessageQueueInterface demoMessageHandler() {
            return (message, context) -> received.add(message);
        }

        @Bean
        MessageOrderQueueInterface demoOrderMessageHandler() {
            return (message, context) -> received.add(message);
        }
    }

    @BeforeAll
    static void startServer() throws Exception {
        // Creates the four topics the send methods use, before any test sends.
        new OnsServerStub("mirifen_base", "mirifen_task_big", "mirifen_order", "mirifen_wechat");
    }

    @Autowired
    MessageQueueService service;

    /** 等到结果中的消息到达处理bean，检查其topic、tag和内容 */
    static Message received(MessageResult result, String topic, MessageQueueTagEnum tag) throws InterruptedException {
        assertTrue(result.isSuccess());
        // Polls in one-second steps for up to a minute; a message whose id does not match is
        // discarded, not put back.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            Message message = received.poll(1, TimeUnit.SECONDS);
            if (message != null && message.getMsgID().equals(result.getMessageId())) {
                assertEquals(topic, message.getTopic());
                assertEquals(tag.getValue(), message.getTag());
                assertEquals(JSON.toJSONString(PARAM.getParams()), new String(message.getBody()));
                return message;
            }
        }
        // fail throws; its generic return type only lets the call stand as a return value.
        return fail("not received: " + result.getMessageId());
    }

    @Test
    void baseMessage() throws Exception {
        received(service.sendBaseMessage(DEMO_MESSAGE, PARAM), "mirifen_base", DEMO_MESSAGE);
    }

    @Test
    void delayedMessage() throws Exception {
        long before = System.currentTimeMillis();
        MessageResult result = service.sendTaskMessage(DEMO_MESSAGE, PARAM, 3);
        long deliver = received(result, "mirifen_task_big", DEMO_MESSAGE).getStartDeliverTime();
        // Worked case: sent at 1000 ms with a delay of 3, the start-deliver time must be at least
        // 4000 and at most the receipt time plus 3000, so the delay counts in seconds.
        assertTrue(deliver >= before + 3000 && deliver <= System.currentTimeMillis() + 3000);
    }

    @Test
    void timedMessage() throws Exception {
        Date time = new Date(System.currentTimeMillis() + 60000);
        MessageResult result = service.sendTaskMessage(DEMO_MESSAGE, PARAM, time);
        // A fixed date must be carried to the exact millisecond.
        assertEquals(time.getTime(), received(result, "mirifen_task_big", DEMO_MESSAGE).getStartDeliverTime());
    }

    @Test
    void bigMessage() throws Exception {
        received(service.sendBigMessage(DEMO_MESSAGE, PARAM), "mirifen_task_big", DEMO_MESSAGE);
    }

    @Test
    void wechatMessage() throws Exception {
        received(service.sendNormalMessage(DEMO_MESSAGE, PARAM), "mirifen_wechat", DEMO_MESSAGE);
    }

    @Test
    void orderedMessagesArriveInOrder() throws Exception {
        List<MessageResult> sent = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            sent.add(service.sendOrderMessage(MessageQueueTagEnum.DEMO_ORDER_MESSAGE, PARAM, "shard-1"));
        }
        // All five are sent before any is awaited. Because received() drops every message it does
        // not match, a later message that arrives first is lost and the wait for it fails, so this
        // loop checks arrival order.
        for (MessageResult result : sent) {
            received(result, "mirifen_order", MessageQueueTagEnum.DEMO_ORDER_MESSAGE);
        }
    }
}
