package bof.util;

import java.util.UUID;

/**
 * Makes the unique ids of the platform (chart ids, client ids).
 */
public class UUIDGenerator {

    private UUIDGenerator() {
    }

    /**
     * generate a new id
     * 
     * @return 32 hexadecimal digits, unique for every call
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
