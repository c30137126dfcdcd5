package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.google.gson.Gson;

import java.util.regex.Pattern;

/**
 * Text checks for the forms (phone, password, ID number) and small text helpers.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,10}$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * An 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 6 to 10 characters without blanks (the same rule serves the 6-digit SMS codes).
     */
    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * A 15-digit ID number, or an 18-digit one whose last character matches the check code of
     * the first 17 digits.
     */
    public static boolean isIDCard(String str) {
        if (str == null) {
            return false;
        }
        if (ID_CARD_15.matcher(str).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(str).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (str.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(str.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * Copies the fields of one model into another class through JSON: fields with the same name
     * carry over, the rest keep their defaults.
     */
    public static <T> T modelA2B(Object model, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(model), cls);
    }

    /**
     * The text with a small picture (e.g. the shop's logo) in front of it, sized to 16dp high.
     */
    public static CharSequence addImageLabel(Context context, int resId, String text) {
        String body = text == null ? "" : text;
        SpannableString spannable = new SpannableString("  " + body);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            int height = NormalUtil.dip2px(context, 16);
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int width = intrinsicHeight > 0
                    ? drawable.getIntrinsicWidth() * height / intrinsicHeight : height;
            drawable.setBounds(0, 0, width, height);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
