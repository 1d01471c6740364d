package com.tencent.liteav.videoproducer.capture.order;

/**
 * Ordering of int arrays for IntArrayComparator: element by element, and a shorter array that is a prefix of a longer one comes first.
 */
final class ArrayHelper {

    private ArrayHelper() {
    }

    static int compare(int[] first, int[] second) {
        int length = Math.min(first.length, second.length);
        for (int i = 0; i < length; i++) {
            if (first[i] != second[i]) {
                return first[i] < second[i] ? -1 : 1;
            }
        }
        return Integer.compare(first.length, second.length);
    }
}
