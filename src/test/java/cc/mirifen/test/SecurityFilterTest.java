package cc.mirifen.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "spring.quartz.scheduler-name=webScheduler")
@Import(SecurityFilterTest.PingController.class)
class SecurityFilterTest {
    /**
     * Static so the test can read the count the imported controller bean increments; it stays at 1
     * after the refused request.
     */
    static final AtomicInteger calls = new AtomicInteger();

    @RestController
    static class PingController {
        @GetMapping("/ping")
        String ping() {
            calls.incrementAndGet();
            return "pong";
        }
    }

    @LocalServerPort
    int port;

    /**
     * Header arguments are name/value pairs, handed to the builder only when some are given.
     */
    HttpResponse<String> get(String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/ping"));
        if (headers.length > 0) {
            request.headers(headers);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void onlyWhiteListedAddressesReachTheController() throws Exception {
        assertEquals("pong", get().body());
        assertEquals(1, calls.get());

        HttpResponse<String> refused = get("X-Forwarded-For", "10.1.2.3, 127.0.0.1");
        assertEquals(302, refused.statusCode());
        assertEquals("http://www.home-site.example", refused.headers().firstValue("Location").orElse(""));
        assertEquals(1, calls.get());
    }
}
