/*
 * Lock-guarded timer that RecoverableVideoEncoder uses to choose between live drawing and the
 * static-frame path after a pause.
 */
package wkb.core2.recorderutil2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RecoverableWait {
    /**
     * 1,000,000,000 / 10 * 3 = 300,000,000 ns, which is 0.3 s.
     */
    private static final long WAIT_TIME = 1000000000/10*3;
    private long millis = 0;
    private long startTime = 0;


    private Lock lock;
    public RecoverableWait() {

        lock = new ReentrantLock();
    }


    /**
     * Returns true only within 0.3 s after the last contine; with startTime still 0 the elapsed
     * time is the whole nanoTime value, so the result is false.
     */
    public boolean needWait() {
        lock.lock();
        millis = System.nanoTime() - startTime ;
        lock.unlock();
        return millis < WAIT_TIME;
    }


    public void contine() {
        lock.lock();
        millis = 0;
        startTime = System.nanoTime();
        lock.unlock();
    }

    public void videoPause(){
        lock.lock();
        // needWait recomputes millis from startTime, so this value does not change what needWait
        // returns.
        millis = WAIT_TIME;
        lock.unlock();
    }
}
