/*
 * Maps HTTP requests onto DemoService: POST /notes wraps the content parameter in a new Note and
 * saves it, GET /notes returns the list, and POST /messages passes a kind and a text on to send.
 */
package cc.mirifen.demo.web;

import cc.mirifen.common.vo.jms.MessageResult;
import cc.mirifen.demo.dao.Note;
import cc.mirifen.demo.service.DemoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DemoController {

    @Autowired
    private DemoService demoService;

    /**
     * Only the content is set on the new Note; the response is the Note the service returns.
     */
    @PostMapping("/notes")
    public Note save(@RequestParam String content) {
        Note note = new Note();
        note.setContent(content);
        return demoService.save(note);
    }

    @GetMapping("/notes")
    public List<Note> list() {
        return demoService.list();
    }

    /**
     * kind falls back to "base" when the request leaves it out, while text has no default and is
     * required.
     */
    @PostMapping("/messages")
    public MessageResult send(@RequestParam(defaultValue = "base") String kind, @RequestParam String text) {
        return demoService.send(kind, text);
    }
}
