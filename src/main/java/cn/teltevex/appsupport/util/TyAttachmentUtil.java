/*
 * Maps file extensions to the app's type codes and icons, using the framework AttachmentUtil
 * classification. It also opens attachments after turning a file id into a full URL with the
 * download server address.
 */
package cn.teltevex.appsupport.util;

import android.content.Context;
import android.widget.ImageView;

import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.appsupport.R;

/**
 * 附件工具: 文件类型代码、打开附件、按扩展名显示文件图标
 */
public class TyAttachmentUtil {

    /**
     * @param extName 扩展名
     * @return "01" 图片, "02" 音频, "99" 其他文件
     */
    public static String getFileType(String extName) {
        // Only image and audio get their own codes, so video and documents fall through to "99".
        int type = AttachmentUtil.getFileType(extName);
        if (type == AttachmentUtil.TYPE_IMAGE) {
            return "01";
        } else if (type == AttachmentUtil.TYPE_AUDIO) {
            return "02";
        }
        return "99";
    }

    /**
     * @param path 文件 id (拼在文件服务器地址后) 或完整地址
     */
    public static void openAttachment(Context context, String path) {
        AttachmentUtil.getInstance().openAttachment(context, getUrl(path));
    }

    /**
     * @param name 文件名, 用它的扩展名决定用什么应用打开
     */
    public static void openAttachment(Context context, String path, String name) {
        AttachmentUtil.getInstance().openAttachment(context, getUrl(path), name);
    }

    private static String getUrl(String path) {
        // Any path starting with http, including https, is used as is; otherwise it is treated as
        // an id and appended to the download address. A null path throws.
        return path.startsWith("http") ? path : MyUtil.getFileServerAddress() + path;
    }

    public static void setFileIcon(Context context, ImageView imageView, String extName) {
        // Lowercasing makes "DOCX" match the same icon as "docx", and a null extension throws
        // here.
        String ext = extName.toLowerCase();
        int icon;
        if (ext.equals("doc") || ext.equals("docx")) {
            icon = R.drawable.ty_file_icon_word;
        } else if (ext.equals("xls") || ext.equals("xlsx")) {
            icon = R.drawable.ty_file_icon_excel;
        } else if (ext.equals("ppt") || ext.equals("pptx")) {
            icon = R.drawable.ty_file_icon_ppt;
        } else if (ext.equals("pdf")) {
            icon = R.drawable.ty_file_icon_pdf;
        } else if (ext.equals("mp4") || ext.equals("avi") || ext.equals("3gp")) {
            icon = R.drawable.ty_file_icon_video;
        } else if (AttachmentUtil.getFileType(ext) == AttachmentUtil.TYPE_IMAGE) {
            icon = R.drawable.ty_file_icon_image;
        } else if (AttachmentUtil.getFileType(ext) == AttachmentUtil.TYPE_AUDIO) {
            icon = R.drawable.ty_file_icon_audio;
        } else {
            icon = R.drawable.folder_other;
        }
        imageView.setImageResource(icon);
    }
}
