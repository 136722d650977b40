package com.yx.dtlogin.gesture.widget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a drawn pattern into the hash that is stored, and checks a drawing against it. Only the
 * hash is kept, never the cells themselves.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    /**
     * SHA-1 of the cells' indexes (row * 3 + column) in drawing order, so the same cells in
     * another order give another hash.
     */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] indexes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            indexes[i] = (byte) (cell.row * LockPatternView.SIZE + cell.column);
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(indexes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the pattern gives the stored hash. With no stored hash nothing matches.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        if (pattern == null || password == null) {
            return false;
        }
        return Arrays.equals(password, patternToHash(pattern));
    }
}
