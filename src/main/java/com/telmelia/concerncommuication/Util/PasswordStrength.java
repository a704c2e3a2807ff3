package com.telmelia.concerncommuication.Util;

import android.content.Context;
import android.graphics.Color;

import com.telmelia.concerncommuication.R;

/**
 * Rates a password by how many of these it has: 10 or more characters, a lowercase letter, an
 * uppercase letter, a digit and a special character. Up to two is weak, three medium, four strong
 * and all five very strong.
 */
public enum PasswordStrength {

    WEAK(R.string.strength_weak, Color.RED),
    MEDIUM(R.string.strength_medium, Color.argb(255, 220, 185, 0)),
    STRONG(R.string.strength_strong, Color.GREEN),
    VERY_STRONG(R.string.strength_very_strong, Color.BLUE);

    private final int resId;
    private final int color;

    PasswordStrength(int resId, int color) {
        this.resId = resId;
        this.color = color;
    }

    public static PasswordStrength calculateStrength(String password) {
        int score = 0;
        if (password.length() >= 10) score++;
        if (password.matches(".*[a-z].*")) score++;
        if (password.matches(".*[A-Z].*")) score++;
        if (password.matches(".*[0-9].*")) score++;
        if (password.matches(".*[^a-zA-Z0-9].*")) score++;
        if (score <= 2) return WEAK;
        if (score == 3) return MEDIUM;
        if (score == 4) return STRONG;
        return VERY_STRONG;
    }

    public String getText(Context context) {
        return context.getString(resId);
    }

    public int getColor() {
        return color;
    }
}
