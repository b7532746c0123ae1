/*
 * Turns any object into fastjson's UTF-8 JSON bytes.
 */
package cc.mirifen.utils.ids;

import com.alibaba.fastjson.JSON;

public class Serializer {

    /**
     * 消息体，JSON字节
     */
    public static byte[] serialize(Object object) {
        return JSON.toJSONBytes(object);
    }
}
