/*
 * Makes an id from a random UUID with its hyphens removed, which leaves 32 hex characters.
 */
package cc.mirifen.utils.ids;

import java.util.UUID;

public class RandomUtils {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
