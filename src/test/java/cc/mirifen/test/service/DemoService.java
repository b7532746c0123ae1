/*
 * Service bean the tests call: hello returns a greeting, fail and broken throw, and tick counts
 * its calls.
 */
package cc.mirifen.test.service;

import cc.mirifen.core.baseclass.BaseService;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Service;

@Service
public class DemoService extends BaseService {
    /**
     * Counts for the bean's whole lifetime, so the first call returns tick 1.
     */
    private final AtomicInteger ticks = new AtomicInteger();

    public String hello(String name) {
        return "hello " + name;
    }

    public String fail(String name) {
        throw new IllegalArgumentException("bad name " + name);
    }

    public String tick() {
        return "tick " + ticks.incrementAndGet();
    }

    public String broken() {
        throw new IllegalStateException("broken job");
    }
}
