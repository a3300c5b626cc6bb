/*
 * Stand-in for nanchen2251's BankCardUtil (com.nanchen.bankcardutil) ContentWithSpaceEditText: an
 * EditText that groups what is typed with spaces (phone 3-4-4, bank card by fours, ID card 6-8-4)
 * and gives the text back without them.
 */
package com.nanchen.bankcardutil;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class ContentWithSpaceEditText extends AppCompatEditText {
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_IDCARD = 2;

    private int contentType;
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentType(TYPE_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString().replace(" ", ""));
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    int selection = getSelectionEnd();
                    int digitsBefore = s.subSequence(0, Math.min(selection, s.length())).toString().replace(" ", "").length();
                    s.replace(0, s.length(), formatted);
                    setSelection(positionAfterDigits(formatted, digitsBefore));
                    formatting = false;
                }
            }
        });
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
        int maxLength;
        if (contentType == TYPE_CARD) {
            maxLength = 19 + 4;
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (contentType == TYPE_IDCARD) {
            maxLength = 18 + 2;
            setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            maxLength = 11 + 2;
            setInputType(InputType.TYPE_CLASS_PHONE);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getTextWithoutSpace() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    private int[] groups() {
        if (contentType == TYPE_CARD) {
            return new int[]{4, 4, 4, 4, 4};
        } else if (contentType == TYPE_IDCARD) {
            return new int[]{6, 8, 4};
        }
        return new int[]{3, 4, 4};
    }

    private String format(String raw) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (int size : groups()) {
            if (index >= raw.length()) {
                break;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            int end = Math.min(raw.length(), index + size);
            sb.append(raw, index, end);
            index = end;
        }
        if (index < raw.length()) {
            sb.append(raw.substring(index));
        }
        return sb.toString();
    }

    private static int positionAfterDigits(String formatted, int digits) {
        int count = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (count == digits) {
                return i;
            }
            if (formatted.charAt(i) != ' ') {
                count++;
            }
        }
        return formatted.length();
    }
}
