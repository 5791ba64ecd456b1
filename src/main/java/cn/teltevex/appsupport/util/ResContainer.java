/*
 * Resolves view ids by name at runtime in the app's own package, holding only the application
 * context so no Activity is retained.
 */
package cn.teltevex.appsupport.util;

import android.content.Context;

/**
 * 描述：按名称查找资源ID，用于成组命名的控件（如 tv_rs_1 … tv_rs_5）
 */
public class ResContainer {

    private final Context context;

    private ResContainer(Context context) {
        this.context = context;
    }

    public static ResContainer get(Context context) {
        return new ResContainer(context.getApplicationContext());
    }

    public int id(String name) {
        // Returns 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
