/*
 * Time gate used by the sender loop: after contine, needWait returns true for 300 ms (300_000_000
 * ns), measured from that call with System.nanoTime.
 */
package wkb.core2.opengllive.rtccapture;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RtcWait {

    private Lock lock;
    private long millis = 0, startTime = 0;

    private static final long WAIT_TIME=  300_000_000;

    public RtcWait() {
        lock = new ReentrantLock();
    }

    public boolean needWait() {
        lock.lock();
        millis = System.nanoTime() - startTime;
        lock.unlock();
        return millis < WAIT_TIME;
    }

    public void contine() {
        lock.lock();
        millis = 0;
        startTime = System.nanoTime();
        lock.unlock();
    }

    public void videoPause() {
        lock.lock();
        millis = WAIT_TIME;
        lock.unlock();
    }
}
