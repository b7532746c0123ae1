/*
 * Lists the message tags. Each constant's value is both the tag string and the handler bean's
 * name, and name is a display label.
 */
package cc.mirifen.common.enums.jms;

/**
 * 消息tag，value同时是处理该消息的bean名
 */
public enum MessageQueueTagEnum {
    DEMO_MESSAGE("demoMessageHandler", "示例消息"),
    DEMO_ORDER_MESSAGE("demoOrderMessageHandler", "示例顺序消息");

    private final String value;
    private final String name;

    MessageQueueTagEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants linearly by value. An unknown or null tag returns an empty string, not
     * null.
     */
    public static String getName(String tag) {
        for (MessageQueueTagEnum e : values()) {
            if (e.value.equals(tag)) {
                return e.name;
            }
        }
        return "";
    }
}
