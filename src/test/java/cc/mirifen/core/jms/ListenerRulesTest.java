package cc.mirifen.core.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.order.OrderAction;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ListenerRulesTest {
    static final String TAG = MessageQueueTagEnum.DEMO_MESSAGE.getValue();
    static final String ORDER_TAG = MessageQueueTagEnum.DEMO_ORDER_MESSAGE.getValue();

    static Message message(String tag) {
        return new Message("topic", tag, "{}".getBytes());
    }

    static MessageQueueInterface throwing() {
        return (message, context) -> {
            throw new IllegalStateException("handler failed");
        };
    }

    @Test
    void baseListenerRefusesUnknownTagAndCommitsTheRest() {
        BaseMessageListener listener = new BaseMessageListener(Map.of(TAG, throwing()));
        assertEquals(Action.ReconsumeLater, listener.consume(message("unknownTag"), null));
        assertEquals(Action.CommitMessage, listener.consume(message(ORDER_TAG), null));
        assertEquals(Action.CommitMessage, listener.consume(message(TAG), null));
    }

    @Test
    void taskOrBigListenerRefusesUnknownTagMissingHandlerAndFailure() {
        TaskOrBigMessageListener listener = new TaskOrBigMessageListener(Map.of(TAG, throwing()));
        assertEquals(Action.ReconsumeLater, listener.consume(message("unknownTag"), null));
        assertEquals(Action.ReconsumeLater, listener.consume(message(ORDER_TAG), null));
        assertEquals(Action.ReconsumeLater, listener.consume(message(TAG), null));
    }

    @Test
    void orderListenerSuspendsUnknownTagMissingHandlerAndFailure() {
        MessageOrderQueueInterface throwing = (message, context) -> {
            throw new IllegalStateException("handler failed");
        };
        OrderMessageListener listener = new OrderMessageListener(Map.of(ORDER_TAG, throwing));
        assertEquals(OrderAction.Suspend, listener.consume(message("unknownTag"), null));
        assertEquals(OrderAction.Suspend, listener.consume(message(TAG), null));
        assertEquals(OrderAction.Suspend, listener.consume(message(ORDER_TAG), null));
    }
}
