package wkb.core2.recorderutil2;

/**
 * The recording clock: it runs from start, stands still while paused, and gives the time recorded
 * so far, which the encoders use as presentation time.
 */
public class TimerService {
    private long startNs;
    private long pausedAtNs;
    private long pausedTotalNs;
    private boolean running;
    private boolean paused;

    public synchronized void start() {
        startNs = System.nanoTime();
        pausedTotalNs = 0;
        paused = false;
        running = true;
    }

    public synchronized void pause() {
        if (running && !paused) {
            pausedAtNs = System.nanoTime();
            paused = true;
        }
    }

    public synchronized void contine() {
        if (running && paused) {
            pausedTotalNs += System.nanoTime() - pausedAtNs;
            paused = false;
        }
    }

    public synchronized void stop() {
        if (running) {
            if (paused) {
                contine();
            }
            pausedAtNs = System.nanoTime();
            paused = true;
            running = false;
        }
    }

    /**
     * Recorded time in nanoseconds.
     */
    public synchronized long getTimeNs() {
        if (startNs == 0) {
            return 0;
        }
        long now = paused ? pausedAtNs : System.nanoTime();
        return now - startNs - pausedTotalNs;
    }

    /**
     * Recorded time in milliseconds.
     */
    public long getDuration() {
        return getTimeNs() / 1000000L;
    }
}
