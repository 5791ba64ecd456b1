package cn.teltevex.melmetix.util;

/**
 * 文件地址：服务器返回的文件路径前拼接文件服务地址
 */
public class FilePathUtil {

    /**
     * Same rule as AttachmentConvertUtil.convertDownloadPath; a null path stays null.
     */
    public static String convertPath(String filePath) {
        return filePath == null ? null : AttachmentConvertUtil.convertDownloadPath(filePath);
    }
}
