/*
 * Wraps ArrayHelper.compare as one shared, stateless Comparator for int arrays, reachable only
 * through getInstance.
 */
package com.tencent.liteav.videoproducer.capture.order;

import java.util.Comparator;

final class IntArrayComparator implements Comparator<int[]> {
    private static final IntArrayComparator instance = new IntArrayComparator();

    /**
     * Private so callers reuse the single eagerly created instance.
     */
    private IntArrayComparator() {
    }

    public final int compare(int[] first, int[] second) {
        return ArrayHelper.compare(first, second);
    }

    public static Comparator<int[]> getInstance() {
        return instance;
    }
}
