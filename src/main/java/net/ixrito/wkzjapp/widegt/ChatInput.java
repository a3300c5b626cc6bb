package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live chat input bar; the same widget as the IM package's ChatInput, under the name the
 * newer live screen uses.
 */
public class ChatInput extends com.example.timsdk.widiget.ChatInput {

    /**
     * Constructors only pass through, so layouts can use this name for the IM input bar.
     */
    public ChatInput(Context context) {
        super(context);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
