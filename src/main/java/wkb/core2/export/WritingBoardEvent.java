/*
 * Carries one custom touch sample, made of an action code, x, y and an integer pressure, for
 * Wkb.onWritingBoardTouchEvent. set overwrites every field, so one instance can be refilled and
 * reused.
 */
package wkb.core2.export;

/**
 * 自定义维课板触摸事件
 */
public class WritingBoardEvent {

    /**
     * These values equal Android MotionEvent's constants of the same names.
     */
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_HOVER_MOVE = 7;
    public static final int ACTION_HOVER_EXIT = 10;

    private int action;
    private float x;
    private float y;
    /**
     * Pressure is an int here, unlike the float that MotionEvent reports.
     */
    private int pressure;

    public WritingBoardEvent(int action, float x, float y, int pressure) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public void set(int action, float x, float y, int pressure) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPressure() {
        return pressure;
    }

    public int getAction() {
        return action;
    }
}
