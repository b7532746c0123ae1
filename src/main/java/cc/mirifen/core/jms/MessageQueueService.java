/*
 * Wraps the ONS producer client so callers can publish a parameter payload under a tag to one of
 * four topics: base, task/big, order and WeChat. Every send method follows the same path. It
 * builds a Message from the configured topic, the tag, the serialized params and a generated key,
 * then hands it to the producer bound to that topic and packs the outcome into a MessageResult.
 * Exceptions never propagate; they come back as a result whose success flag is false, and every
 * result is logged as JSON.
 */
package cc.mirifen.core.jms;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.common.vo.jms.MessageParam;
import cc.mirifen.common.vo.jms.MessageResult;
import cc.mirifen.utils.ids.RandomUtils;
import cc.mirifen.utils.ids.Serializer;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.order.OrderProducer;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

/**
 * Spring registers this bean only when JmsCondition matches, so anything injecting it depends on
 * that condition holding.
 */
@Component
@Conditional(JmsCondition.class)
public class MessageQueueService {

    private static final Logger log = LoggerFactory.getLogger(MessageQueueService.class);
    /**
     * This named logger is kept apart from the class logger so the JSON record of every send can
     * go to its own output.
     */
    private static final Logger logOnsMessage = LoggerFactory.getLogger("logOnsMessage");

    @Autowired
    private JmsOnsConfig jmsOnsConfig;

    /**
     * The Producer fields share one type, so when several Producer beans exist Spring matches each
     * field by its name; renaming a field changes which producer it gets.
     */
    @Autowired
    private Producer baseProducer;

    @Autowired
    private OrderProducer orderProducer;

    @Autowired
    private Producer taskOrBigProducer;

    @Autowired
    private Producer wechatMessageProducer;

    //普通消息
    public MessageResult sendBaseMessage(MessageQueueTagEnum tag, MessageParam message) {
        // The flag turns true only after the producer call returns; if anything before or during
        // the send throws, it stays false and sendResult stays this empty instance.
        boolean flg = false; SendResult sendResult = new SendResult();
        Message msg = new Message();
        try {
            msg.setTopic(jmsOnsConfig.getTopic_base());
            msg.setTag(tag.getValue());
            msg.setBody(Serializer.serialize(message.getParams()));//不建议把大量大字段的消息放到msg主题
            // The key is a generated id, a colon, then the caller's key or nothing, so a null
            // business key gives "<id>:" while "order42" gives "<id>:order42".
            msg.setKey(RandomUtils.generateId() + ":" + (message.getKey() == null ? "" : message.getKey())); //消息的业务标识，由消息生产者设置，唯一标识某业务逻辑，可以在控制台用来检索消息。实际使用时，我们建议尽可能给消息分配唯一的Message Key。
            sendResult = baseProducer.send(msg);
            flg = true;
        } catch (Exception e) {
            log.error("普通消息发送失败", e);
            e.printStackTrace();
        }
        // The result is built even after a failure and holds the message as far as it was filled
        // in, so callers must check the flag rather than catch exceptions.
        MessageResult rs = new MessageResult(flg, sendResult, msg, "action", "SEND");
        // Passing false to toJSONString writes one compact line per send, whether it succeeded or
        // failed.
        logOnsMessage.info(JSON.toJSONString(rs, false));
        return rs;
    }

    //延时消息 定时执行东西
    public MessageResult sendTaskMessage(MessageQueueTagEnum tag, MessageParam message, long delaySecond) {
        boolean flg = false; SendResult sendResult = new SendResult();
        Message msg = new Message();
        try {
            msg.setTopic(jmsOnsConfig.getTopic_task_big());
            msg.setTag(tag.getValue());
            msg.setBody(Serializer.serialize(message.getParams()));
            msg.setKey(RandomUtils.generateId() + ":" + (message.getKey() == null ? "" : message.getKey()));
            // A positive delay is added to the current time in milliseconds, so 30 seconds becomes
            // now plus 30000 ms; a zero or negative delay sets no start time, and the message is
            // sent for normal delivery.
            if (delaySecond > 0)
                msg.setStartDeliverTime(System.currentTimeMillis() + delaySecond * 1000);  //延迟时间
            sendResult = taskOrBigProducer.send(msg);
            flg = true;
        } catch (Exception e) {
            log.error("延时消息发送失败", e);
        }
        MessageResult rs = new MessageResult(flg, sendResult, msg, "action", "SEND");
        logOnsMessage.info(JSON.toJSONString(rs, false));
        return rs;
    }

    //定时消息
    public MessageResult sendTaskMessage(MessageQueueTagEnum tag, MessageParam message, Date time) {
        boolean flg = false; SendResult sendResult = new SendResult();
        Message msg = new Message();
        try {
            msg.setTopic(jmsOnsConfig.getTopic_task_big());
            msg.setTag(tag.getValue()); //不建议把大量大字段的消息放到msg主题，组合作为标签和作为消息内容进行传送
            msg.setBody(Serializer.serialize(message.getParams()));
            msg.setKey(RandomUtils.generateId() + ":" + (message.getKey() == null ? "" : message.getKey()));
            // A null time skips the start time, which makes this an immediate send on the task/big
            // topic.
            if (time != null)
                msg.setStartDeliverTime(time.getTime());  //投递时间
            sendResult = taskOrBigProducer.send(msg);
            flg = true;
        } catch (Exception e) {
            log.error("定时消息发送失败", e);
        }
        MessageResult rs = new MessageResult(flg, sendResult, msg, "action", "SEND");
        logOnsMessage.info(JSON.toJSONString(rs, false));
        return rs;
    }

    //大消息
    public MessageResult sendBigMessage(MessageQueueTagEnum tag, MessageParam message) {
        boolean flg = false; SendResult sendResult = new SendResult();
        Message msg = new Message();
        try {
            // Uses the same topic and producer as delayed and timed messages but never sets a
            // start time.
            msg.setTopic(jmsOnsConfig.getTopic_task_big());
            msg.setTag(tag.getValue());
            msg.setBody(Serializer.serialize(message.getParams()));
            msg.setKey(RandomUtils.generateId() + ":" + (message.getKey() == null ? "" : message.getKey()));
            sendResult = taskOrBigProducer.send(msg);
            flg = true;
        } catch (Exception e) {
            log.error("大消息发送失败", e);
        }
        MessageResult rs = new MessageResult(flg, sendResult, msg, "action", "SEND");
        logOnsMessage.info(JSON.toJSONString(rs, false));
        return rs;
    }

    //顺序消息
    public MessageResult sendOrderMessage(MessageQueueTagEnum tag, MessageParam message, String shardingKey) {
        boolean flg = false; SendResult sendResult = new SendResult();
        Message msg = new Message();
        try {
            msg.setTopic(jmsOnsConfig.getTopic_order());
            msg.setTag(tag.getValue());
            msg.setBody(Serializer.serialize(message.getParams()));
            msg.setKey(RandomUtils.generateId() + ":" + (message.getKey() == null ? "" : message.getKey()));
            // The sharding key selects the ordered partition, so messages sharing a sharding key
            // are consumed in the order they were sent.
            sendResult = orderProducer.send(msg, shardingKey);
            flg = true;
        } catch (Exception e) {

            log.error("顺序消息发送失败", e);
        }
        // The label "orderAction" marks order sends in the logged JSON, where the other methods
        // use "action".
        MessageResult rs = new MessageResult(flg, sendResult, msg, "orderAction", "SEND");
        logOnsMessage.info(JSON.toJSONString(rs, false));
        return rs;
    }

    //微信消息专用topic
    public MessageResult sendNormalMessage(MessageQueueTagEnum tag, MessageParam message) {
        boolean flg = false; SendResult sendResult = new SendResult();
        Message msg = new Message();
        try {
            msg.setTopic(jmsOnsConfig.getTopic_wechatMessage());
            msg.setTag(tag.getValue());
            msg.setBody(Serializer.serialize(message.getParams()));
            msg.setKey(RandomUtils.generateId() + ":" + (message.getKey() == null ? "" : message.getKey()));
            sendResult = wechatMessageProducer.send(msg);
            flg = true;
        } catch (Exception e) {
            log.error("微信消息专用推送队列", e);
        }
        MessageResult rs = new MessageResult(flg, sendResult, msg, "action", "SEND");
        logOnsMessage.info(JSON.toJSONString(rs, false));
        return rs;
    }
}
