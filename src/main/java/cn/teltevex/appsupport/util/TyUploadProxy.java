/*
 * Plugs the app's upload manager into the framework attachment grid, so each upload request is
 * forwarded with its service path, local file and callback unchanged.
 */
package cn.teltevex.appsupport.util;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.appsupport.TyUploadManager;

/**
 * 附件网格的上传方式: 经 TyUploadManager 上传
 */
public class TyUploadProxy implements AttachmentGridView.UploadProxy {

    @Override
    public void upload(String servicePath, String localPath, AFCallback<UploadResultEntity> callback) {
        TyUploadManager.getInstance().uploadFile(servicePath, localPath, callback);
    }
}
