/*
 * Builds a view with an upload row for adding images to a written answer. Tapping the row creates
 * a new picture file path under the app's DCIM folder and opens an attachment pop-up anchored at
 * the row. The camera target path is kept in the static cameraPath, so whichever activity receives
 * the REQ_CODE_CAMERA result can read back where the photo was written. Each call to
 * getQuestionTopicViewLayout inflates a fresh layout and rebinds ll_Upload to it.
 */
package cn.teltevex.appsupport.tqmanager3.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.teltevex.afframework.component.AttachmentPopWindow;
import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.appsupport.R;

/**
 * 习题解答答案添加图片
 */
public class TyQuestionJieDatiAddImageView {

    public static final int REQ_CODE_CAMERA = 4001;//拍照
    public static final int REQ_CODE_DCIM = 4002;//相册

    /**
     * Static and shared by every instance, and overwritten on each tap. Only the path from the
     * latest tap can be read back after the camera returns.
     */
    public static String cameraPath = "";
    LinearLayout ll_Upload;                               // 拍照上传


    public View getQuestionTopicViewLayout(final Activity activity) {

        View viewstem = null;

        // viewstem was set to null just above, so this branch runs on every call and inflates a
        // new layout each time.
        if (viewstem == null) {
            viewstem = LayoutInflater.from(AFApplication.applicationContext).inflate(R.layout.view_question_jieda_upload_layout, null);
            ll_Upload = (LinearLayout) viewstem.findViewById(R.id.ll_short_answer_tq_upload);
        }

        // The listener reads the ll_Upload field when it is clicked. After a later call rebinds
        // the field, a tap on an earlier view anchors the pop-up at the newest row.
        ll_Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 拍照上传
                cameraPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(AFApplication.applicationContext), "picture");
                // The path is stored in cameraPath before the pop-up opens, so it is already set
                // when the camera result comes back under REQ_CODE_CAMERA. Album picks come back
                // under REQ_CODE_DCIM.
                AttachmentPopWindow attachmentPopWindow = new AttachmentPopWindow(activity, ll_Upload, true, REQ_CODE_CAMERA, cameraPath, true, REQ_CODE_DCIM, false, 0, false, 0, false, 0, false,
                        0);
                // 显示 popwindow
                attachmentPopWindow.showPopwindow(ll_Upload);

            }
        });

        return viewstem;

    }


}
