/*
 * Checks the action each of the three message listeners returns in three cases. The base and
 * task-or-big listeners get a map holding only the throwing handler under the plain demo tag, and
 * the order listener gets one holding it only under the order tag. The base listener commits only
 * the known tag that has no handler. The task-or-big listener asks to reconsume later in every
 * case, and the order listener suspends in every case.
 */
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

/** 未知tag、已知tag无处理bean、处理bean抛异常 */
class ListenerRulesTest {
    static final String TAG = MessageQueueTagEnum.DEMO_MESSAGE.getValue();
    static final String ORDER_TAG = MessageQueueTagEnum.DEMO_ORDER_MESSAGE.getValue();
    static final MessageQueueInterface THROWING = (message, context) -> {
        throw new IllegalStateException("handler failed");
    };

    /**
     * Only the tag differs between test messages; the topic and the empty JSON body stay fixed,
     * and every consume call passes a null context.
     */
    static Message message(String tag) {
        return new Message("topic", tag, "{}".getBytes());
    }

    @Test
    void baseListenerCommitsOnlyKnownTagsWithoutHandler() {
        BaseMessageListener listener = new BaseMessageListener(Map.of(TAG, THROWING));
        assertEquals(Action.ReconsumeLater, listener.consume(message("unknown"), null));
        assertEquals(Action.CommitMessage, listener.consume(message(ORDER_TAG), null));
        assertEquals(Action.ReconsumeLater, listener.consume(message(TAG), null));
    }

    @Test
    void taskOrBigListenerRefusesAllThree() {
        TaskOrBigMessageListener listener = new TaskOrBigMessageListener(Map.of(TAG, THROWING));
        assertEquals(Action.ReconsumeLater, listener.consume(message("unknown"), null));
        assertEquals(Action.ReconsumeLater, listener.consume(message(ORDER_TAG), null));
        assertEquals(Action.ReconsumeLater, listener.consume(message(TAG), null));
    }

    @Test
    void orderListenerSuspendsAllThree() {
        // Adapts the same throwing handler to the order interface, forwarding a null context.
        MessageOrderQueueInterface throwing = (message, context) -> THROWING.receive(message, null);
        OrderMessageListener listener = new OrderMessageListener(Map.of(ORDER_TAG, throwing));
        assertEquals(OrderAction.Suspend, listener.consume(message("unknown"), null));
        assertEquals(OrderAction.Suspend, listener.consume(message(TAG), null));
        assertEquals(OrderAction.Suspend, listener.consume(message(ORDER_TAG), null));
    }
}
