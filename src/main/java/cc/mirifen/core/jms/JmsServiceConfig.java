/*
 * Builds the ONS clients for the four channels in JmsOnsConfig, and only when JmsCondition
 * matches: a Producer and a Consumer each for base, large-task and WeChat, plus an OrderProducer
 * and an OrderConsumer for ordered messages. Each factory method copies the shared credentials and
 * that channel's id into a Properties object and asks ONSFactory for the client. Spring calls
 * start after creation and shutdown when the context closes. Consumers subscribe before being
 * returned, so their subscriptions are in place when start runs.
 */
package cc.mirifen.core.jms;

import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.order.OrderConsumer;
import com.aliyun.openservices.ons.api.order.OrderProducer;

import java.util.Properties;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * alibaba-rocketmq配置
 */
@Configuration
@Conditional(JmsCondition.class)
public class JmsServiceConfig {

    @Autowired
    private JmsOnsConfig jmsOnsConfig;

    /**
     * Listeners are injected by bean name, so each named bean must exist or the context fails to
     * start.
     */
    @Resource(name = "baseMessageListener")
    private MessageListener baseMessageListener;
    @Resource(name = "taskOrBigMessageListener")
    private MessageListener taskOrBigMessageListener;
    /**
     * Typed as AbstractOrderMessageListener, so the bean named orderMessageListener must extend it
     * to be injected.
     */
    @Resource(name = "orderMessageListener")
    private AbstractOrderMessageListener orderMessageListener;


    /**
     * Producers receive only ProducerId and credentials; no topic is set on them here.
     */
    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public  Producer baseProducer() {
        Properties properties = new Properties();
        properties.put("ProducerId",jmsOnsConfig.getProducer_id());
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        Producer producer = ONSFactory.createProducer(properties);
        return producer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public Consumer  baseConsumer() {
        Properties properties = new Properties();
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        properties.put("ConsumerId", jmsOnsConfig.getConsumer_id());
        // Redelivery after the listener returns ReconsumeLater stops after 5 attempts.
        properties.put("maxReconsumeTimes", "5");
        // The subscription below uses the tag expression *, taking every tag on topic_base.
        Consumer consumer = ONSFactory.createConsumer(properties);
        //订阅多个Tag
        consumer.subscribe(jmsOnsConfig.getTopic_base(), "*", baseMessageListener);
        return consumer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public  Producer  taskOrBigProducer() {
        Properties properties = new Properties();
        properties.put("ProducerId",jmsOnsConfig.getProducer_id_task_big());
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        Producer producer = ONSFactory.createProducer(properties);
        return producer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public Consumer  taskOrBigConsumer() {
        Properties properties = new Properties();
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        properties.put("ConsumerId", jmsOnsConfig.getConsumer_id_task_big());
        // No maxReconsumeTimes is set for this consumer, so the client's default retry limit
        // applies.
        Consumer consumer = ONSFactory.createConsumer(properties);
        //必须在start()方法调用之后，相应的订阅关系才生效
        consumer.subscribe(jmsOnsConfig.getTopic_task_big(), "*", taskOrBigMessageListener);
        return consumer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public OrderProducer  orderProducer() {
        Properties properties = new Properties();
        properties.put("ProducerId",jmsOnsConfig.getProducer_id_order());
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        // createOrderProducer yields the ordered-send producer that pairs with the ordered
        // consumer below on topic_order.
        OrderProducer producer = ONSFactory.createOrderProducer(properties);
        return producer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public OrderConsumer orderConsumer() {
        Properties properties = new Properties();
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        properties.put("ConsumerId", jmsOnsConfig.getConsumer_id_order());
        properties.put("suspendTimeMillis","100");//设置Consumer消费某一条消息失败时的重试间隔，单位毫秒
        properties.put("maxReconsumeTimes", "20");//设置该Consumer消费消息的最大重试次数
        // createOrderedConsumer pairs with AbstractOrderMessageListener, whose Suspend result
        // triggers the retry interval and limit set above.
        OrderConsumer consumer = ONSFactory.createOrderedConsumer(properties);
        //必须在start()方法调用之后，相应的订阅关系才生效
        // 订阅使用相同Topic和Tag组合的Consumer必须单独部署
        consumer.subscribe(jmsOnsConfig.getTopic_order(), "*", orderMessageListener);
        return consumer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public Producer  wechatMessageProducer() {
        Properties properties = new Properties();
        properties.put("ProducerId",jmsOnsConfig.getProducer_id_wechatMessage());
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        Producer producer = ONSFactory.createProducer(properties);
        return producer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public Consumer  wechatMessageConsumer() {
        Properties properties = new Properties();
        properties.put("AccessKey",jmsOnsConfig.getAccessKey());
        properties.put("SecretKey", jmsOnsConfig.getSecretKey());
        properties.put("ConsumerId", jmsOnsConfig.getConsumer_id_wechatMessage());
        // Same retry limit of 5 as baseConsumer.
        properties.put("maxReconsumeTimes", "5");
        // The subscription below reuses baseMessageListener, so messages from both the base and
        // WeChat topics reach the same listener instance.
        Consumer consumer = ONSFactory.createConsumer(properties);
        //订阅多个Tag
        consumer.subscribe(jmsOnsConfig.getTopic_wechatMessage(), "*", baseMessageListener);
        return consumer;
    }

}
