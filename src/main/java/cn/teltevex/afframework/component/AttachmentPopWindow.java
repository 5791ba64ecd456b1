/*
 * Builds a bottom menu in code. Each enabled option is a row that closes the popup and starts a
 * system Intent for a result using the caller's request code. A cancel row always ends the list.
 * The popup takes focus and closes on an outside touch. Builder can enable only the camera and
 * album options; video, recording, audio and file are reachable only through the full constructor.
 */
package cn.teltevex.afframework.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.file.FileUtil;

/**
 * 底部弹出的添加附件菜单: 拍照、相册、录像、视频、录音、文件, 每项打开对应的系统界面,
 * 结果按各自的请求码回到 Activity 的 onActivityResult.
 */
public class AttachmentPopWindow extends PopupWindow {

    private final Activity activity;
    private final LinearLayout menu;

    /**
     * 每一项为 "是否显示 + 请求码"; 拍照另带照片保存路径.
     */
    public AttachmentPopWindow(Activity activity, View parent,
                               boolean isCamera, int cameraReq, String cameraPath,
                               boolean isDcim, int dcimReq,
                               boolean isVideo, int videoReq,
                               boolean isVideoDcim, int videoDcimReq,
                               boolean isAudio, int audioReq,
                               boolean isFile, int fileReq) {
        super(activity);
        this.activity = activity;
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.parseColor("#EEEEEE"));
        if (isCamera) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is told to save the photo at cameraPath, passed as a shareable Uri from
            // FileUtil.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getShareUri(activity, cameraPath));
            addItem("拍照", camera, cameraReq);
        }
        if (isDcim) {
            addItem("从相册选择", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), dcimReq);
        }
        if (isVideo) {
            addItem("录像", new Intent(MediaStore.ACTION_VIDEO_CAPTURE), videoReq);
        }
        if (isVideoDcim) {
            addItem("选择视频", new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), videoDcimReq);
        }
        if (isAudio) {
            addItem("录音", new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), audioReq);
        }
        if (isFile) {
            Intent file = new Intent(Intent.ACTION_GET_CONTENT);
            // Accepts any MIME type, limited to content that can be opened as a stream.
            file.setType("*/*");
            file.addCategory(Intent.CATEGORY_OPENABLE);
            addItem("选择文件", file, fileReq);
        }
        // Cancel has no Intent, so its click only dismisses the popup, and its request code 0 is
        // never used.
        addItem("取消", null, 0);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable so that touches outside the
        // popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(String text, final Intent intent, final int requestCode) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        // 14dp of vertical padding in pixels; for example, 42px at density 3.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancel gets half the padding as a top gap (21px at density 3) to set it apart. The other
        // rows get a 1px gap over the grey background, which shows as a divider.
        params.topMargin = intent == null ? padding / 2 : 1;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it is gone before the other screen opens.
                dismiss();
                if (intent != null) {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
        menu.addView(item, params);
    }

    /**
     * 在 parent 所在窗口的底部弹出
     */
    public void showPopwindow(View parent) {
        // Gravity.BOTTOM with zero offsets places the full-width menu at the bottom of the
        // parent's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {

        private final Activity activity;
        private final View parent;
        private boolean isCamera;
        private int cameraReq;
        private String cameraPath;
        private boolean isDcim;
        private int dcimReq;

        public Builder(Activity activity, View parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public Builder addCamera(String cameraPath, int requestCode) {
            this.isCamera = true;
            this.cameraPath = cameraPath;
            this.cameraReq = requestCode;
            return this;
        }

        public Builder addDcim(int requestCode) {
            this.isDcim = true;
            this.dcimReq = requestCode;
            return this;
        }

        /**
         * Options not enabled through addCamera or addDcim stay off. Video, recording, audio and
         * file are always false here.
         */
        public AttachmentPopWindow create() {
            return new AttachmentPopWindow(activity, parent, isCamera, cameraReq, cameraPath, isDcim, dcimReq,
                    false, 0, false, 0, false, 0, false, 0);
        }
    }
}
