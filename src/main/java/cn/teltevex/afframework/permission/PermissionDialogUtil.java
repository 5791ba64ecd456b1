/*
 * Shows a dialog that names the denied permissions a feature needs and offers a button that opens
 * this app's system settings page. Each permission string becomes a short display name. Repeated
 * names are merged in first-seen order, and the names are then joined into one message.
 */
package cn.teltevex.afframework.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 描述：权限被拒绝后的提示框，可跳转到应用设置页开启权限
 */
public class PermissionDialogUtil {

    public static void showPermissionDialog(final Context context, String... permissions) {
        // LinkedHashSet keeps first-seen order and drops repeats, so READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE, which share one name, appear only once.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(permissionName(permission));
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // The separator goes before every name except the first: CAMERA,
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE gives 相机、存储.
            text.append(text.length() == 0 ? "" : "、").append(name);
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要" + text + "权限才能使用此功能，请在设置中开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    private static String permissionName(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            default:
                // A permission without a display name is shown as its raw permission string.
                return permission;
        }
    }
}
