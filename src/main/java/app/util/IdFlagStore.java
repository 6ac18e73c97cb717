/*
 * Keeps process-wide, in-memory flags for followed users, favourites and likes, keyed by id in
 * static HashMaps with no persistence or synchronization. Each group offers mark and unmark writes
 * plus two reads. The is-check treats a missing id as false, while the has-record check tells
 * whether the id was ever marked or unmarked.
 */
package app.util;

import java.util.HashMap;

public class IdFlagStore {
    /**
     * The maps are public and mutable, so callers can change them directly as well as through the
     * methods.
     */
    public static HashMap<String, Boolean> followedUserIds = new HashMap<>();

    public static HashMap<String, Boolean> favoriteIds = new HashMap<>();

    public static HashMap<String, Boolean> likedIds = new HashMap<>();

    public static HashMap<String, Boolean> getFollowedUserIds() {
        return followedUserIds;
    }

    public static void markUserFollowed(String id) {
        followedUserIds.put(id, true);
    }

    public static void unmarkUserFollowed(String id) {
        followedUserIds.put(id, false);
    }

    //如果id不存在，返回false
    public static boolean isUserFollowed(String id) {
        // get returns null for an unknown id. Unboxing that null throws NullPointerException,
        // which the catch turns into false.
        try {
            return followedUserIds.get(id);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isUserFollowed, this separates an id recorded as false from one that was never seen.
     */
    public static boolean hasUserFollowedRecord(String id) {
        return followedUserIds.get(id) != null;
    }


    public static void markFavorite(String id) {
        favoriteIds.put(id, true);
    }

    public static void unmarkFavorite(String id) {
        favoriteIds.put(id, false);
    }

    //如果id不存在，返回false
    public static boolean isFavorite(String id) {
        try {
            return favoriteIds.get(id);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasFavoriteRecord(String id) {
        return favoriteIds.get(id) != null;
    }

    public static void markLiked(String id) {
        likedIds.put(id, true);
    }

    public static void unmarkLiked(String id) {
        likedIds.put(id, false);
    }

    //如果id不存在，返回false
    public static boolean isLiked(String id) {
        try {
            return likedIds.get(id);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasLikedRecord(String id) {
        return likedIds.get(id) != null;
    }
}
