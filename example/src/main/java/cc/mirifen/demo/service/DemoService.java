/*
 * Saves and lists notes through NoteDao, returns the count text for the scheduled job, and sends
 * demo messages through MessageQueueService. The mode is picked from a kind string. Every mode
 * except order uses the DEMO_MESSAGE tag, and order uses DEMO_ORDER_MESSAGE.
 */
package cc.mirifen.demo.service;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.common.vo.jms.MessageParam;
import cc.mirifen.common.vo.jms.MessageResult;
import cc.mirifen.core.baseclass.BaseService;
import cc.mirifen.core.jms.MessageQueueService;
import cc.mirifen.demo.dao.Note;
import cc.mirifen.demo.dao.NoteDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("demoService")
public class DemoService extends BaseService {
    private static final MessageQueueTagEnum TAG = MessageQueueTagEnum.DEMO_MESSAGE;

    @Autowired
    private NoteDao noteDao;
    @Autowired
    private MessageQueueService messageQueueService;

    public Note save(Note note) {
        noteDao.insert(note);
        return note;
    }

    public List<Note> list() {
        // A new Note with every field null is passed as the filter argument.
        return noteDao.getList(new Note());
    }

    //定时任务调用
    public String countNotes() {
        // Loads the full list only to count it, so with three notes the text ends in " 3".
        return "记录数 " + list().size();
    }

    //kind: base, delay, timed, big, order, wechat
    public MessageResult send(String kind, String text) {
        // kind also becomes the message key, so the key shows which mode sent the message.
        MessageParam param = new MessageParam(kind, text);
        // Switching on a null kind throws NullPointerException before anything is sent.
        switch (kind) {
            case "delay":
                // delay passes the number 10, while timed passes an absolute Date 10,000 ms after
                // now.
                return messageQueueService.sendTaskMessage(TAG, param, 10);
            case "timed":
                return messageQueueService.sendTaskMessage(TAG, param, new Date(System.currentTimeMillis() + 10000));
            case "big":
                return messageQueueService.sendBigMessage(TAG, param);
            case "order":
                // order uses its own tag and the fixed third argument "demo".
                return messageQueueService.sendOrderMessage(MessageQueueTagEnum.DEMO_ORDER_MESSAGE, param, "demo");
            case "wechat":
                return messageQueueService.sendNormalMessage(TAG, param);
            default:
                // Any unrecognised kind, including base, falls through to sendBaseMessage.
                return messageQueueService.sendBaseMessage(TAG, param);
        }
    }
}
