/*
 * Base activity that gates recording, album and camera actions behind runtime permissions, all
 * through the private request helper. request runs the given action when RxPermissions reports a
 * grant, and otherwise shows the settings dialog for the same permissions. The album action starts
 * a picker with REQUEST_CODE_ALBUM. The camera action first stores a new file path in cameraPath,
 * then starts capture with REQUEST_CODE_CAMERA, leaving result handling to a subclass's
 * onActivityResult.
 */
package cn.teltevex.appsupport.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import cn.teltevex.afframework.permission.PermissionDialogUtil;
import cn.teltevex.afframework.permission.RxPermissions;
import cn.teltevex.aflibraries.utils.file.FileUtil;

import rx.functions.Action1;

/**
 * 描述：需要录音、相册、拍照的页面基类。
 * 权限授予后：相册以请求码 REQUEST_CODE_ALBUM(4096) 打开，结果的 data 为图片 Uri；
 * 拍照以请求码 REQUEST_CODE_CAMERA(4097) 打开，照片保存在 cameraPath。
 */
public class RequestPermissionActivity extends AFBaseActivity {

    public static final int REQUEST_CODE_ALBUM = 4096;
    public static final int REQUEST_CODE_CAMERA = 4097;

    /**
     * 最近一次拍照的照片路径
     */
    protected String cameraPath;

    /**
     * Only checks, without prompting; requestAudioPermissions is the method that asks.
     */
    protected boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestAudioPermissions() {
        // The grant action is empty, so a grant has no follow-up here, while a refusal still shows
        // the settings dialog.
        request(new Runnable() {
            @Override
            public void run() {
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 授予存储权限后打开相册
     */
    protected void requestStoragePermission() {
        request(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 授予相机权限后拍照
     */
    protected void requestCameraPermission() {
        request(new Runnable() {
            @Override
            public void run() {
                // Stored before the camera starts, so the photo's location is known when
                // REQUEST_CODE_CAMERA returns; each call replaces the previous path.
                cameraPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(RequestPermissionActivity.this), "picture");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the photo to the file behind this shareable
                // Uri instead of returning it in the result data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getShareUri(RequestPermissionActivity.this, cameraPath));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }, Manifest.permission.CAMERA);
    }

    private void request(final Runnable onGranted, final String... permissions) {
        RxPermissions.getInstance(this).request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    onGranted.run();
                } else {
                    PermissionDialogUtil.showPermissionDialog(RequestPermissionActivity.this, permissions);
                }
            }
        });
    }
}
