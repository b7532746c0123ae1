/*
 * Outcome of sending or consuming one message. It holds a success flag, the broker SendResult, the
 * message, an action label and a type. getMessageResultJson builds one of these and returns it as
 * a JSON string.
 */
package cc.mirifen.common.vo.jms;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;

/**
 * 消息发送或消费的结果
 */
public class MessageResult {
    private final boolean success;
    private final SendResult sendResult;
    private final Message message;
    private final String action;
    private final String type;//SEND:发送 LISTENER:消费

    public MessageResult(boolean success, SendResult sendResult, Message message, String action, String type) {
        this.success = success;
        this.sendResult = sendResult;
        this.message = message;
        this.action = action;
        this.type = type;
    }

    public static String getMessageResultJson(boolean success, SendResult sendResult, Message message, String action, String type) {
        // The false argument turns off fastjson's pretty formatting, so the JSON comes out on one
        // line.
        return JSON.toJSONString(new MessageResult(success, sendResult, message, action, type), false);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessageId() {
        // Reads through sendResult, so this throws NullPointerException when the result was built
        // with a null SendResult.
        return sendResult.getMessageId();
    }

    public SendResult getSendResult() {
        return sendResult;
    }

    public Message getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }
}
