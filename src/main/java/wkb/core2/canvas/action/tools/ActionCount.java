/*
 * Keeps one counter per action type, with synchronized increment and decrement that never let a
 * count fall below zero.
 */
package wkb.core2.canvas.action.tools;

import java.util.HashMap;

public class ActionCount {

    private HashMap<Integer, Integer> countMap = new HashMap<>();

    public synchronized int incrementAndGet(int actionType) {

        Integer count = countMap.get(actionType);
        int newCount;
        // A type seen for the first time starts at 1.
        if (count == null) {
            countMap.put(actionType, (newCount = 1));
        } else {
            newCount = count+1;
            countMap.put(actionType, newCount);
        }
        return newCount;
    }

    public synchronized int decrementAndGet(int actionType) {
        Integer count = countMap.get(actionType);
        int newCount;
        // Counts of 1, 0 or none all become 0, so extra decrements stay at zero instead of going
        // negative.
        if (count != null && count > 1) {
            newCount = count - 1;
            countMap.put(actionType, newCount);
        } else {
            newCount = 0;
            countMap.put(actionType, 0);
        }
        return newCount;
    }

    public int get(int actionType) {
        Integer count = countMap.get(actionType);
        return count == null ? 0 : count;
    }
}
