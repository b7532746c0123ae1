/*
 * Holds the ONS credentials plus a topic, producer id and consumer id for each of four channels:
 * base, large-task, ordered and WeChat. The bean exists only when JmsCondition matches. Spring
 * binds the fields through their setters from properties under the aliyun-ons prefix, and the
 * three WeChat fields are also injected through @Value placeholders keyed under aliyun_ons.
 * JmsServiceConfig reads the getters to build one producer and one consumer per channel.
 */
package cc.mirifen.core.jms;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

/**
 * RocketMq配置
 * 推荐使用ons集群模式，自动负载均衡
 * Topic和ProducerId和ConsumerId最好在ons中创建好后再进行配置
 */
@Component
@Conditional(JmsCondition.class)
@ConfigurationProperties(prefix="aliyun-ons")
public class JmsOnsConfig {
    /**
     * Passed as AccessKey to every producer and consumer that JmsServiceConfig builds.
     */
    private String accessKey;
    /**
     * Passed as SecretKey alongside accessKey to each ONS client.
     */
    private String secretKey;
    private String topic_base;//Topic是消息主题，一级消息类型，通过该值进行不同生产者和消费者的消息通道隔离。
                              //若某个Topic下未发布过任一消息，则查询时返回该Topic不存在
    private String producer_id;//每个Producer实例都需要配置一个ProducerId（用于生产并发送消息）
    private String consumer_id;//物理消费者，用于唯一标识一个Consumer实例
    private String topic_task_big;//大单异步处理topic
    /**
     * ProducerId for taskOrBigProducer.
     */
    private String producer_id_task_big;
    /**
     * ConsumerId for taskOrBigConsumer, which subscribes to topic_task_big.
     */
    private String consumer_id_task_big;
    private String topic_order;//顺序发送消息topic
    /**
     * ProducerId for orderProducer, an OrderProducer rather than a plain Producer.
     */
    private String producer_id_order;
    /**
     * ConsumerId for orderConsumer, which hands topic_order messages to the orderMessageListener
     * bean.
     */
    private String consumer_id_order;

    /**
     * The placeholder has no default, so under Spring's standard placeholder handling a missing
     * aliyun_ons.topic_wechatMessage fails startup; the same holds for the two keys below.
     */
    @Value("${aliyun_ons.topic_wechatMessage}")
    private String topic_wechatMessage;//微信消息topic
    @Value("${aliyun_ons.producer_id_wechatMessage}")
    private String producer_id_wechatMessage;
    /**
     * The consumer built from this id subscribes with the same listener bean as the base channel.
     */
    @Value("${aliyun_ons.consumer_id_wechatMessage}")
    private String consumer_id_wechatMessage;

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Setter names fix the bound property names, so renaming a setter changes which key fills its
     * field.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getTopic_base() {
        return topic_base;
    }

    public void setTopic_base(String topic_base) {
        this.topic_base = topic_base;
    }

    public String getProducer_id() {
        return producer_id;
    }

    public void setProducer_id(String producer_id) {
        this.producer_id = producer_id;
    }

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getTopic_task_big() {
        return topic_task_big;
    }

    public void setTopic_task_big(String topic_task_big) {
        this.topic_task_big = topic_task_big;
    }

    public String getProducer_id_task_big() {
        return producer_id_task_big;
    }

    public void setProducer_id_task_big(String producer_id_task_big) {
        this.producer_id_task_big = producer_id_task_big;
    }

    public String getConsumer_id_task_big() {
        return consumer_id_task_big;
    }

    public void setConsumer_id_task_big(String consumer_id_task_big) {
        this.consumer_id_task_big = consumer_id_task_big;
    }

    public String getTopic_order() {
        return topic_order;
    }

    public void setTopic_order(String topic_order) {
        this.topic_order = topic_order;
    }

    public String getProducer_id_order() {
        return producer_id_order;
    }

    public void setProducer_id_order(String producer_id_order) {
        this.producer_id_order = producer_id_order;
    }

    public String getConsumer_id_order() {
        return consumer_id_order;
    }

    public void setConsumer_id_order(String consumer_id_order) {
        this.consumer_id_order = consumer_id_order;
    }

    public String getTopic_wechatMessage() {
        return topic_wechatMessage;
    }

    public void setTopic_wechatMessage(String topic_wechatMessage) {
        this.topic_wechatMessage = topic_wechatMessage;
    }

    public String getProducer_id_wechatMessage() {
        return producer_id_wechatMessage;
    }

    public void setProducer_id_wechatMessage(String producer_id_wechatMessage) {
        this.producer_id_wechatMessage = producer_id_wechatMessage;
    }

    public String getConsumer_id_wechatMessage() {
        return consumer_id_wechatMessage;
    }

    public void setConsumer_id_wechatMessage(String consumer_id_wechatMessage) {
        this.consumer_id_wechatMessage = consumer_id_wechatMessage;
    }
}
