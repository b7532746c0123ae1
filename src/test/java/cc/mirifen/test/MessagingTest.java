package cc.mirifen.test;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

@SpringBootTest(properties = {"aliyun_ons.active=1", "spring.quartz.scheduler-name=messagingScheduler"})
class MessagingTest {
    static final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    static final MessageQueueTagEnum TAG = MessageQueueTagEnum.DEMO_MESSAGE;
    static final Map<String, Object> PAYLOAD = Map.of("orderNo", "A-1", "amount", 12);

    @TestConfiguration
    static class Handlers {
        @Bean("demoMessageHandler")
        MessageQueueInterface demoMessageHandler() {
            return (message, context) -> received.add(message);
        }

        @Bean("demoOrderMessageHandler")
        MessageOrderQueueInterface demoOrderMessageHandler() {
            return (message, context) -> received.add(message);
        }
    }

    @BeforeAll
    static void startServer() throws Exception {
        new OnsServerStub("mirifen_base", "mirifen_task_big", "mirifen_order", "mirifen_wechat");
    }

    @Autowired
    MessageQueueService service;
    @Value("${aliyun_ons.topic_task_big}")
    String topicTaskBig;

    /** 等待该结果的消息到达处理bean，检查topic和消息内容 */
    static Message receivedFor(MessageResult result, String topic) throws InterruptedException {
        assertTrue(result.isSuccess());
        assertNotNull(result.getMessageId());
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            Message message = received.poll(1, TimeUnit.SECONDS);
            if (message != null && message.getMsgID().equals(result.getMessageId())) {
                assertEquals(topic, message.getTopic());
                assertEquals(TAG.getValue(), message.getTag());
                assertEquals(PAYLOAD, JSON.parseObject(message.getBody(), Map.class));
                return message;
            }
        }
        return fail("message not received: " + result.getMessageId());
    }

    @Test
    void baseMessage() throws Exception {
        receivedFor(service.sendBaseMessage(TAG, new MessageParam("k1", PAYLOAD)), "mirifen_base");
    }

    @Test
    void delayedMessage() throws Exception {
        long before = System.currentTimeMillis();
        MessageResult result = service.sendTaskMessage(TAG, new MessageParam(null, PAYLOAD), 3);
        long deliver = receivedFor(result, topicTaskBig).getStartDeliverTime();
        assertTrue(deliver >= before + 3000 && deliver <= System.currentTimeMillis() + 3000);
    }

    @Test
    void timedMessage() throws Exception {
        Date time = new Date(System.currentTimeMillis() + 60000);
        MessageResult result = service.sendTaskMessage(TAG, new MessageParam(null, PAYLOAD), time);
        assertEquals(time.getTime(), receivedFor(result, topicTaskBig).getStartDeliverTime());
    }

    @Test
    void bigMessage() throws Exception {
        receivedFor(service.sendBigMessage(TAG, new MessageParam(null, PAYLOAD)), topicTaskBig);
    }

    @Test
    void wechatMessage() throws Exception {
        receivedFor(service.sendNormalMessage(TAG, new MessageParam(null, PAYLOAD)), "mirifen_wechat");
    }

    @Test
    void orderedMessages() throws Exception {
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MessageResult result = service.sendOrderMessage(MessageQueueTagEnum.DEMO_ORDER_MESSAGE, new MessageParam(null, i), "shard-1");
            assertTrue(result.isSuccess());
            sent.add(result.getMessageId());
        }
        List<String> got = new ArrayList<>();
        long end = System.currentTimeMillis() + 60000;
        while (got.size() < sent.size() && System.currentTimeMillis() < end) {
            Message message = received.poll(1, TimeUnit.SECONDS);
            if (message != null && sent.contains(message.getMsgID())) {
                assertEquals("mirifen_order", message.getTopic());
                assertEquals(String.valueOf(got.size()), new String(message.getBody()));
                got.add(message.getMsgID());
            }
        }
        assertEquals(sent, got);
    }
}
