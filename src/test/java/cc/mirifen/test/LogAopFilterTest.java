/*
 * Calls DemoService through its Spring proxy and reads captured standard output to check the
 * service-call log. A successful call writes one accessmonitor JSON line with class, method, time,
 * arguments and result. A throwing call still passes its exception to the caller, and an ERROR
 * line is written.
 */
package cc.mirifen.test;

import static org.junit.jupiter.api.Assertions.*;

import cc.mirifen.test.service.DemoService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class LogAopFilterTest {
    @Autowired
    DemoService demoService;

    @Test
    void serviceCallsAreLogged(CapturedOutput output) {
        assertEquals("hello mirifen", demoService.hello("mirifen"));
        // Exactly one tagged line is expected, since only one successful call has been made at
        // this point.
        List<String> lines = output.getOut().lines().filter(l -> l.contains(" accessmonitor ")).collect(Collectors.toList());
        assertEquals(1, lines.size());
        // The JSON payload starts at the first brace, after the log line's prefix.
        JSONObject log = JSON.parseObject(lines.get(0).substring(lines.get(0).indexOf('{')));
        assertEquals(DemoService.class.getName(), log.getString("className"));
        assertEquals("hello", log.getString("methodName"));
        assertTrue(log.getLong("time") >= 0);
        assertEquals(List.of("mirifen"), log.getJSONArray("args"));
        assertEquals("hello mirifen", log.getString("result"));

        assertThrows(IllegalArgumentException.class, () -> demoService.fail("bad-arg"));
        assertTrue(output.getOut().lines().anyMatch(l -> l.contains("ERROR") && l.contains("LogAopFilter")));
        // The failing argument appears JSON-quoted, alongside the exception message.
        assertTrue(output.getOut().contains("\"bad-arg\"") && output.getOut().contains("bad name bad-arg"));
    }
}
