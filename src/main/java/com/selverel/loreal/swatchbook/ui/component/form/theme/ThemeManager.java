package com.selverel.loreal.swatchbook.ui.component.form.theme;

import com.selverel.loreal.swatchbook.R;

/**
 * The form theme of the current screen. Java, so that callers can use both the field (theme) and
 * the accessor (getTheme()) forms. setFormTheme and setTheme are the same setter.
 */
public final class ThemeManager {

    public static Theme theme = Theme.DARK;

    private ThemeManager() {
    }

    public static Theme getTheme() {
        return theme;
    }

    public static void setTheme(Theme newTheme) {
        theme = newTheme;
    }

    public static void setFormTheme(Theme newTheme) {
        setTheme(newTheme);
    }

    /**
     * The style of the form inputs for the current theme.
     */
    public static int getStyle() {
        return theme == Theme.LIGHT ? R.style.FormTextInputLayoutLight : R.style.FormTextInputLayoutDark;
    }
}
