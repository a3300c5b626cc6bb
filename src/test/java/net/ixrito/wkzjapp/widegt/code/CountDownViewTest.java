package net.ixrito.wkzjapp.widegt.code;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import net.ixrito.wkzjapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The verification-code button counts the seconds down after a send, in a colored number followed
 * by the retry text, and offers sending again when the minute is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownViewTest {

    @Test
    public void countsDownThenOffersSendingAgain() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        CountDownView view = new CountDownView(context);
        TextView code = (TextView) view.findViewById(R.id.tv_obtain_code);
        String getCode = context.getString(R.string.get_verify_code);
        String retry = context.getString(R.string.sometime_after_to_retry);
        assertEquals(getCode, code.getText().toString());
        assertTrue(code.isClickable());

        view.start();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        CharSequence text = code.getText();
        assertEquals("59" + retry, text.toString());
        assertFalse(code.isClickable());
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(context.getResources().getColor(R.color.white), spans[0].getForegroundColor());
        assertEquals(0, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(2, ((Spanned) text).getSpanEnd(spans[0]));

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(getCode, code.getText().toString());
        assertTrue(code.isClickable());
    }
}
