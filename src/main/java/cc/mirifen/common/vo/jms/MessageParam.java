/*
 * Immutable message to send, made of an optional business key and a payload object of any type.
 */
package cc.mirifen.common.vo.jms;

/**
 * 待发送的消息
 */
public class MessageParam {
    private final String key;//业务标识，可为空
    private final Object params;//消息内容

    public MessageParam(String key, Object params) {
        this.key = key;
        this.params = params;
    }

    public String getKey() {
        return key;
    }

    public Object getParams() {
        return params;
    }
}
