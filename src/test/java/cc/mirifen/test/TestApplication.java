package cc.mirifen.test;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 测试中的调用方服务
 */
@SpringBootApplication(scanBasePackages = "cc.mirifen")
public class TestApplication {
}
