/*
 * Converts attachment paths between full download URLs and server-relative paths. It also maps
 * between Attachment objects, the homework record type Wjfjlist_sub and the upload record type
 * Fjlist_sub. Type codes are "01" image, "02" audio and "99" other. Upload lists store relative
 * paths made by convertUploadPath, and the list builders number entries by their index in the
 * input list.
 */
package cn.teltevex.melmetix.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.appsupport.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import melmetix.homework.api.GetFilesList;
import melmetix.homework.entity.Fjlist_sub;
import melmetix.homework.entity.Wjfjlist_sub;

public class AttachmentConvertUtil {

    /**
     * filePath must be non-null; a path not starting with "http" gets the file server address put
     * in front, and URLs pass through unchanged.
     */
    public static String convertDownloadPath(String filePath) {
        if (!filePath.startsWith("http")) {
            filePath = MyUtil.getFileServerAddress() + filePath;
        }
        return filePath;
    }

    /**
     * For an http URL, rebuilds the path from OkHttp's path segments joined by "/", dropping
     * scheme, host and query; e.g. host/000/501/x.png becomes "000/501/x.png". Non-http input is
     * returned unchanged.
     */
    public static String convertUploadPath(String filePath) {
        if (filePath.startsWith("http")) {
            HttpUrl httpUrl = HttpUrl.parse(filePath);
            String url = "";
            // If parsing fails the result stays empty, so an unparseable http string becomes "".
            if (httpUrl != null && httpUrl.pathSegments().size() > 0) {
                for (int i = 0; i < httpUrl.pathSegments().size(); i++) {
                    url += httpUrl.pathSegments().get(i) + "/";
                }
                // Removes the trailing "/" left by the loop; a bare root URL gives one empty
                // segment, so "/" trims to "".
                url = url.substring(0, url.length() - 1);
            }
            filePath = url;
        }
        //000/501/79b28952-0f30-4488-ae16-dc69169887a1/38df1a25741f5bf1.png
        return filePath;
    }

    /**
     * Strips the DownloadFileServer address from URLs under that server; an http URL under any
     * other server becomes "", and non-http input is returned unchanged.
     */
    public static String convertGatewayDownloadPath(String filePath) {
        String url = "";
        if (filePath.startsWith("http")) {
            String downloadPath = ServerConfig.getInstance().getServerUrl("DownloadFileServer");
            if (filePath.startsWith(downloadPath)) {
                // replace removes every occurrence of the server address, not only the leading
                // one.
                url = filePath.replace(downloadPath, "");
            }
            filePath = url;
        }
        //000/501/79b28952-0f30-4488-ae16-dc69169887a1/38df1a25741f5bf1.png
        return filePath;
    }

    /**
     * Keeps only attachments with upload flag 2 and a non-empty address.
     */
    public static ArrayList<Fjlist_sub> getUploadHomeworkImageList(List<Attachment> attachmentList) {
        ArrayList<Fjlist_sub> _fjlist = new ArrayList<>();
        if (attachmentList != null && attachmentList.size() != 0) {
            for (int i = 0; i < attachmentList.size(); i++) {
                Attachment attachment = attachmentList.get(i);
                if (attachment.getUploadFlag() == 2 && !TextUtils.isEmpty(attachment.getAttachmentAddr())) {
                    Fjlist_sub fjlist_sub = new Fjlist_sub();
                    // The order field is the index in the input list, so skipped attachments leave
                    // gaps, e.g. 0, 2, 3.
                    fjlist_sub.set_sx(String.valueOf(i));
                    fjlist_sub.set_ljm(attachment.getFileName());
                    fjlist_sub.set_wjdx(String.valueOf(attachment.getFileSize()));
                    fjlist_sub.set_wjgs(attachment.getFileExtName());
                    fjlist_sub.set_zsc("0");
                    fjlist_sub.set_zyfj(convertUploadPath(attachment.getAttachmentAddr()));
                    // With no extension the type field is never set on the record.
                    if(attachment.getFileExtName()!=null){
                        String fileType = AttachmentConvertUtil.getFileType(attachment.getFileExtName());
                        fjlist_sub.set_zyfjlx(fileType);
                    }

                    _fjlist.add(fjlist_sub);
                }
            }
        }
        return _fjlist;
    }

    /**
     * Maps AttachmentUtil TYPE_AUDIO to "02" and TYPE_IMAGE to "01". Every other value maps to "99".
     */
    @NonNull
    public static String getFileType(String attachment) {
        int attachmentType = AttachmentUtil.getFileType(attachment);
        String fileType = "99";
        if (attachmentType == AttachmentUtil.TYPE_AUDIO) {
            fileType = "02";
        } else if (attachmentType == AttachmentUtil.TYPE_IMAGE) {
            fileType = "01";
        }
        return fileType;
    }

    /**
     * Converts homework records to Attachment objects, keeping only image records ("01") and those
     * with no type.
     */
    public static List<Attachment> getHomeworkImageList(ArrayList<Wjfjlist_sub> wjfjlist) {
        List<Attachment> attachmentList = new ArrayList<>();
        if (wjfjlist != null && wjfjlist.size() != 0) {
            for (int i = 0; i < wjfjlist.size(); i++) {
                Wjfjlist_sub wjfjlist_sub = wjfjlist.get(i);
                if (wjfjlist_sub.get_zyfjlx() == null || wjfjlist_sub.get_zyfjlx().equals("01")) {
                    Attachment attachment = new Attachment("", 2, 100, String.valueOf(System.currentTimeMillis()));
                    attachment.setAttachmentAddr(wjfjlist_sub.get_zyfj());
                    attachment.setFileExtName(wjfjlist_sub.get_wjgs());
                    // A blank size or the literal text "null" becomes 0; any other non-numeric
                    // size makes Long.parseLong throw NumberFormatException.
                    if (TextUtils.isEmpty(wjfjlist_sub.get_wjdx()) || wjfjlist_sub.get_wjdx().equals("null")) {
                        attachment.setFileSize(Long.parseLong("0"));
                    } else {
                        attachment.setFileSize(Long.parseLong(wjfjlist_sub.get_wjdx()));
                    }
                    attachment.setFileName(wjfjlist_sub.get_ljm());
                    attachmentList.add(attachment);
                }
            }
        }
        return attachmentList;
    }

    /**
     * Copies records whose type equals attachmentType, plus untyped ones, into upload records,
     * numbered by input index.
     */
    public static List<Fjlist_sub> getHomeworkAttachmentList(List<Wjfjlist_sub> wjfjlist_subList, String attachmentType) {
        ArrayList<Fjlist_sub> _fjlist = new ArrayList<>();
        if (wjfjlist_subList != null && wjfjlist_subList.size() != 0) {
            for (int i = 0; i < wjfjlist_subList.size(); i++) {
                Wjfjlist_sub wjfjlist_sub = wjfjlist_subList.get(i);
                if (wjfjlist_sub.get_zyfjlx() == null || wjfjlist_sub.get_zyfjlx().equals(attachmentType)) {
                    Fjlist_sub fjlist_sub = new Fjlist_sub();
                    fjlist_sub.set_sx(String.valueOf(i));
                    fjlist_sub.set_ljm(wjfjlist_sub.get_ljm());
                    // A blank size is stored as "0", so the copy always carries a size string.
                    if (!TextUtils.isEmpty(wjfjlist_sub.get_wjdx())) {
                        fjlist_sub.set_wjdx(String.valueOf(wjfjlist_sub.get_wjdx()));
                    } else {
                        fjlist_sub.set_wjdx("0");
                    }
                    fjlist_sub.set_wjgs(wjfjlist_sub.get_wjgs());
                    fjlist_sub.set_zsc(wjfjlist_sub.get_zsc());
                    fjlist_sub.set_zyfj(wjfjlist_sub.get_zyfj());
                    fjlist_sub.set_zyfjlx(wjfjlist_sub.get_zyfjlx());

                    _fjlist.add(fjlist_sub);
                }
            }
        }
        return _fjlist;
    }

    /**
     * files must be non-null. Every file gets type "99", and its name joins name and extension,
     * e.g. "notes" and "pdf" give "notes.pdf".
     */
    public static List<Fjlist_sub> getHomeworkFileList(List<GetFilesList.Data_sub> files) {
        List<Fjlist_sub> fileAttachmentList = new ArrayList<Fjlist_sub>();
        for (int i = 0; i < files.size(); i++) {
            GetFilesList.Data_sub file = files.get(i);
            Fjlist_sub fjlist_sub = new Fjlist_sub();
            fjlist_sub.set_sx(String.valueOf(i));
            fjlist_sub.set_ljm(file.get_wjmc() + "." + file.get_wjgs());
            fjlist_sub.set_wjdx(file.get_wjdx());
            fjlist_sub.set_wjgs(file.get_wjgs());
            fjlist_sub.set_zsc(file.get_sc());
            fjlist_sub.set_zyfj(file.get_wjlj());
            fjlist_sub.set_zyfjlx("99");
            fileAttachmentList.add(fjlist_sub);
        }
        return fileAttachmentList;
    }
}
