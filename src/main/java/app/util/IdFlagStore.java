package app.util;

import java.util.HashMap;

/**
 * Process-wide flags kept only in memory. Unmarking stores false instead of removing the key, so a
 * record stays after it is cleared.
 */
public class IdFlagStore {
    public static HashMap<String, Boolean> collectedIds = new HashMap<>();

    public static HashMap<String, Boolean> followedIds = new HashMap<>();

    public static HashMap<String, Boolean> readIds = new HashMap<>();

    /**
     * Returns the live map, not a copy.
     */
    public static HashMap<String, Boolean> getCollectedIds() {
        return collectedIds;
    }

    public static void markCollected(String id) {
        collectedIds.put(id, true);
    }

    public static void unmarkCollected(String id) {
        collectedIds.put(id, false);
    }

    //如果id不存在，返回false
    public static boolean isCollected(String id) {
        // get returns null for an unknown id and unboxing null throws, which the catch turns into
        // false.
        try {
            return collectedIds.get(id);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tells an explicit false apart from an id never recorded.
     */
    public static boolean hasCollectedRecord(String id) {
        Boolean isCollected = collectedIds.get(id);
        return isCollected != null;
    }


    public static void markFollowed(String id) {
        followedIds.put(id, true);
    }

    public static void unmarkFollowed(String id) {
        followedIds.put(id, false);
    }

    //如果id不存在，返回false
    public static boolean isFollowed(String id) {
        try {
            return followedIds.get(id);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasFollowedRecord(String id) {
        Boolean isCollected = followedIds.get(id);
        return isCollected != null;
    }

    public static void markRead(String id) {
        readIds.put(id, true);
    }

    public static void unmarkRead(String id) {
        readIds.put(id, false);
    }

    //如果id不存在，返回false
    public static boolean isRead(String id) {
        try {
            return readIds.get(id);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasReadRecord(String id) {
        Boolean isCollected = readIds.get(id);
        return isCollected != null;
    }
}
