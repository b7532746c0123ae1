/*
 * Loads the context with the default test settings and checks that it holds no Admin beans, the
 * common client type of producers and consumers, and no MessageQueueService, so startup needs no
 * message server.
 */
package cc.mirifen.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.mirifen.core.jms.MessageQueueService;

import com.aliyun.openservices.ons.api.Admin;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * aliyun_ons.active=0：不需要ONS服务，不创建生产者和消费者
 */
@SpringBootTest
class JmsSwitchTest {
    @Autowired
    ApplicationContext context;

    @Test
    void inactiveStartsWithoutProducersOrConsumers() {
        assertTrue(context.getBeansOfType(Admin.class).isEmpty());
        assertTrue(context.getBeansOfType(MessageQueueService.class).isEmpty());
    }
}
