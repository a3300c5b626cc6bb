/*
 * Lays out a chat input bar with a text panel and a hold-to-talk voice panel and switches between
 * them through three modes. Button clicks and focus changes go through updateView, which shows or
 * hides panels and the soft keyboard, and user actions are forwarded to the ChatView set with
 * setChatView. The isSilence flag, set by enableSilenceAll, disables every control and blocks
 * sending text and recording voice until disAbleSilenceAll.
 */
package com.example.timsdk.widiget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.timsdk.view.ChatView;

import net.ixrito.wkzjapp.R;

/**
 * Chat input bar: type and send text, hold to talk to send voice; can be muted for all members.
 */
public class ChatInput extends LinearLayout implements View.OnClickListener {

    private static final String SILENCE_HINT = "全员禁言中";

    /**
     * TEXT shows the edit box with the keyboard, VOICE shows the hold-to-talk panel with the
     * keyboard hidden, and NONE shows the edit box unfocused with the keyboard hidden.
     */
    public enum InputMode {
        TEXT,
        VOICE,
        NONE,
    }

    private View btnVoice, btnKeyboard, btnSend;
    private LinearLayout textPanel;
    private TextView voicePanel;
    private EditText editText;
    private ChatView chatView;
    /**
     * Starts as NONE, matching the layout's initial state; updateView skips any request for the
     * current mode.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * When true, sending and voice recording are ignored even if a view still receives the event.
     */
    private boolean isSilence;
    /**
     * The layout's own hint, saved so disAbleSilenceAll can put it back after the mute hint.
     */
    private CharSequence normalHint;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    private void initView() {
        btnVoice = findViewById(R.id.btn_voice);
        btnKeyboard = findViewById(R.id.btn_keyboard);
        btnSend = findViewById(R.id.btn_send);
        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        voicePanel = (TextView) findViewById(R.id.voice_panel);
        editText = (EditText) findViewById(R.id.input);
        // Read before any mute, so it is the hint from the layout file.
        normalHint = editText.getHint();
        btnVoice.setOnClickListener(this);
        btnKeyboard.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Tapping the edit box while in NONE switches to TEXT; gaining focus in TEXT does nothing
        // because updateView returns early.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when no ChatView is set or the chat is muted leaves the gesture
                // unconsumed, so no recording starts.
                if (chatView == null || isSilence) {
                    return false;
                }
                // The panel label changes on press and is restored on release or cancel; release
                // sends the clip while cancel discards it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        voicePanel.setText("松开 结束");
                        chatView.startSendVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                        voicePanel.setText("按住 说话");
                        chatView.endSendVoice();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        voicePanel.setText("按住 说话");
                        chatView.cancelSendVoice();
                        break;
                }
                // Consuming ACTION_DOWN is what makes Android deliver the matching UP or CANCEL to
                // this listener.
                return true;
            }
        });
        updateView(InputMode.NONE);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * Returns the live Editable, so the caller's edits change the box directly.
     */
    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Same rules as internal switches: asking for the current mode does nothing.
     */
    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    /**
     * All members muted: no typing and no sending.
     */
    public void enableSilenceAll() {
        isSilence = true;
        // Text already typed is dropped so it cannot be sent once the mute lifts.
        editText.setText("");
        editText.setHint(SILENCE_HINT);
        setPanelEnabled(false);
        // Moves to NONE so a user in VOICE mode is taken back to the text panel and the keyboard
        // closes.
        updateView(InputMode.NONE);
    }

    /**
     * Lifts the mute on all members.
     */
    public void disAbleSilenceAll() {
        // The input mode is left as it is; the user picks text or voice again.
        isSilence = false;
        editText.setHint(normalHint);
        setPanelEnabled(true);
    }

    private void setPanelEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        btnVoice.setEnabled(enabled);
        btnKeyboard.setEnabled(enabled);
        btnSend.setEnabled(enabled);
        voicePanel.setEnabled(enabled);
    }

    /**
     * Example: from TEXT, tapping the voice button hides the text panel, shows the voice panel and
     * keyboard button, and closes the soft keyboard; repeating the tap changes nothing.
     */
    private void updateView(InputMode mode) {
        if (mode == inputMode) {
            return;
        }
        inputMode = mode;
        // May be null, so each keyboard hide below is guarded.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (mode) {
            case VOICE:
                textPanel.setVisibility(GONE);
                voicePanel.setVisibility(VISIBLE);
                btnVoice.setVisibility(GONE);
                btnKeyboard.setVisibility(VISIBLE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                break;
            // Showing the keyboard is left to focus; the keyboard button calls requestFocus after
            // this switch.
            case TEXT:
                textPanel.setVisibility(VISIBLE);
                voicePanel.setVisibility(GONE);
                btnVoice.setVisibility(VISIBLE);
                btnKeyboard.setVisibility(GONE);
                break;
            case NONE:
                textPanel.setVisibility(VISIBLE);
                voicePanel.setVisibility(GONE);
                btnVoice.setVisibility(VISIBLE);
                btnKeyboard.setVisibility(GONE);
                // Clearing focus first means a later tap on the edit box fires the focus listener
                // and returns to TEXT.
                editText.clearFocus();
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // The send button is disabled while muted, but the flag is checked too in case the
            // click still arrives.
            if (chatView != null && !isSilence) {
                chatView.sendText();
            }
        } else if (id == R.id.btn_voice) {
            updateView(InputMode.VOICE);
        } else if (id == R.id.btn_keyboard) {
            // The mode switch happens before requestFocus, so the focus listener then finds TEXT
            // already set and does nothing.
            updateView(InputMode.TEXT);
            editText.requestFocus();
        }
    }
}
