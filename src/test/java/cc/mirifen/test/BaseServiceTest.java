/*
 * Extends BaseService so the test can call getService itself, and checks that looking up
 * DemoService by class yields the very bean Spring injected, compared by identity.
 */
package cc.mirifen.test;

import static org.junit.jupiter.api.Assertions.assertSame;

import cc.mirifen.core.baseclass.BaseService;
import cc.mirifen.test.service.DemoService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class BaseServiceTest extends BaseService {
    @Autowired
    DemoService demoService;

    @Test
    void getServiceReturnsTheBeanOfTheClass() {
        Object service = getService(DemoService.class);
        assertSame(demoService, service);
    }
}
