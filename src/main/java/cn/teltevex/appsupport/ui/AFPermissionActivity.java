/*
 * Base activity for camera screens that requests camera and external-storage permission together
 * through RxPermissions, then dispatches to a subclass hook. The no-argument request leads to
 * selectPicFromCamera, and the View variant leads to selectPicture with that view. Both hooks are
 * empty here, so a subclass overrides the one it triggers.
 */
package cn.teltevex.appsupport.ui;

import android.Manifest;
import android.view.View;

import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;

import rx.functions.Action1;

/**
 * 描述：需要拍照的页面基类。先申请相机和存储权限，授予后调 selectPicFromCamera / selectPicture，
 * 被拒绝时提示去设置中开启。
 */
public class AFPermissionActivity extends AFBaseActivity {

    /**
     * Both permissions go in one request, and a refusal shows the settings dialog for the whole
     * array.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected void requestCameraPermission() {
        requestCameraPermission(null);
    }

    /**
     * @param v 触发拍照的控件，授予后传给 selectPicture
     */
    protected void requestCameraPermission(final View v) {
        RxPermissions.getInstance(this).request(CAMERA_PERMISSIONS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    PermissionDialogUtil.showPermissionDialog(AFPermissionActivity.this, CAMERA_PERMISSIONS);
                } else if (v == null) {
                    selectPicFromCamera();
                } else {
                    selectPicture(v);
                }
            }
        });
    }

    /**
     * 权限已授予，打开拍照（由子类实现）
     */
    public void selectPicFromCamera() {
    }

    /**
     * 权限已授予，打开拍照或选图（由子类实现）
     */
    public void selectPicture(View v) {
    }
}
