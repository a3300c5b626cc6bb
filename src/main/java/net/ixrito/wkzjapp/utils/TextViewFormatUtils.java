/*
 * Turns prices, visit counts, sign-up counts and sales into display text. Most results are plain
 * strings; a SpannableStringBuilder is used where part of the text needs a different size or a
 * strike-through. String inputs go through parse, which maps empty or unparseable text to 0. Those
 * cases then read as free or as zero visits instead of throwing. Money amounts are shown with two
 * decimals after a yen sign.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import java.util.Locale;

/**
 * Texts for prices, visit counts and sales shown in lists and order pages. A price of 0 or less reads
 * "免费" (free).
 */
public class TextViewFormatUtils {
    private static final String FREE = "免费";

    private TextViewFormatUtils() {
    }

    private static String price(float price) {
        // Locale.CHINA fixes '.' as the decimal separator whatever the device locale, so 12.5f
        // always becomes "¥12.50".
        return String.format(Locale.CHINA, "¥%.2f", price);
    }

    private static float parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 3.5 " parses to 3.5.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            // Text such as "abc" yields 0 instead of an exception reaching the caller.
            return 0f;
        }
    }

    private static int parseInt(String value) {
        // The cast truncates toward zero, so "23.9" counts as 23.
        return (int) parse(value);
    }

    /**
     * "¥12.00", or "免费".
     */
    public static CharSequence getFormatPrice(Context context, float price) {
        return price > 0 ? price(price) : FREE;
    }

    public static CharSequence getFormatPrice(Context context, String price) {
        return getFormatPrice(context, parse(price));
    }

    /**
     * The amount to pay: "¥12.00", also when it is 0.
     */
    public static CharSequence getFormatPayPrice(Context context, float price) {
        // Negative amounts are clamped to 0, giving "¥0.00" where getFormatPrice would show the
        // free text.
        return price(Math.max(price, 0f));
    }

    public static CharSequence getFormatPayResultPrice(Context context, float price) {
        SpannableStringBuilder builder = new SpannableStringBuilder("¥");
        // Only the digits after the yen sign are enlarged 1.5 times. For 12, the span covers
        // "12.00", indices 1 to 6.
        int start = builder.length();
        builder.append(String.format(Locale.CHINA, "%.2f", Math.max(price, 0f)));
        builder.setSpan(new RelativeSizeSpan(1.5f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The live's price, followed by the struck-through original price when that is above 0.
     */
    public static CharSequence getLiveFormatPrice(Context context, float price, float originalPrice) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getFormatPrice(context, price));
        // An original price of 0 or less adds nothing, leaving only the current price, which may
        // itself read as free.
        if (originalPrice > 0) {
            builder.append(" ");
            int start = builder.length();
            builder.append(price(originalPrice));
            builder.setSpan(new StrikethroughSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both spans share one range, so the original price is struck through and drawn at 0.8
            // size. The separating space keeps the normal style.
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence getFormatLiveCode(Context context, String liveCode) {
        return "直播码: " + (liveCode == null ? "" : liveCode);
    }

    /**
     * "23人看过  ¥12.00".
     */
    public static CharSequence getPriceString(Context context, int visitNum, float price) {
        return visitNum + "人看过  " + getFormatPrice(context, price);
    }

    public static CharSequence getPriceString(Context context, String visitNum, float price) {
        return getPriceString(context, parseInt(visitNum), price);
    }

    /**
     * "¥12.00  23人看过".
     */
    public static CharSequence getReversePriceString(Context context, int visitNum, float price) {
        return new SpannableStringBuilder(getFormatPrice(context, price)).append("  ").append(visitNum + "人看过");
    }

    public static CharSequence getReversePriceString(Context context, String visitNum, float price) {
        return getReversePriceString(context, parseInt(visitNum), price);
    }

    /**
     * The live's price (with the original price, see {@link #getLiveFormatPrice}) and how many have
     * signed up, out of the maximum when there is one.
     */
    public static CharSequence getLiveReversePriceString(Context context, int maxRegist, int registNum, float price, float originalPrice, String status) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getLiveFormatPrice(context, price, originalPrice));
        builder.append("  ");
        // With maxRegist 50 and registNum 12 this gives "12/50人报名". A limit of 0 or less drops the
        // "/50" part.
        builder.append(maxRegist > 0 ? registNum + "/" + maxRegist + "人报名" : registNum + "人报名");
        return builder;
    }

    /**
     * "已售 3 份  收入 ¥36.00".
     */
    public static CharSequence getSoldString(Context context, int sellNum, float totalIncome) {
        return "已售 " + sellNum + " 份  收入 " + price(totalIncome);
    }
}
