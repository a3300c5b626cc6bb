/*
 * Inflates the recording hint overlay and controls the microphone image's animation. showRecording
 * starts the frames when the image's drawable is an AnimationDrawable, and release stops them and
 * rewinds to the first frame; with any other drawable both calls do nothing.
 */
package com.example.timsdk.widiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

/**
 * The hint overlay shown while recording.
 */
public class VoiceSendingView extends RelativeLayout {

    /**
     * Looked up once at construction; the animation methods read its current drawable each time,
     * so a drawable swapped later is still handled.
     */
    private ImageView microphone;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        microphone = (ImageView) findViewById(R.id.microphone);
    }

    /**
     * Shows the recording animation.
     */
    public void showRecording() {
        Drawable drawable = microphone.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Stops the animation.
     */
    public void release() {
        // Stopping alone would leave the last frame shown; selecting frame 0 makes the next
        // showRecording begin from the start.
        Drawable drawable = microphone.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.stop();
            animation.selectDrawable(0);
        }
    }
}
