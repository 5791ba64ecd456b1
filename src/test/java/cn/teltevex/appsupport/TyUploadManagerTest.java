/*
 * Round trip through the stub server. TyUploadManager uploads a cached file, and its result must
 * report success with a png extension and a file id whose bytes match. DownloadManager then
 * fetches that id from the file server address into a second file, which must hold the same bytes.
 * Both steps report through the callback helper, which records results in AtomicReferences for
 * waitUntil.
 */
package cn.teltevex.appsupport;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.network.DownloadManager;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TyUploadManagerTest extends ServerTest {

    @Test
    public void uploadedFileIsKeptByServerAndDownloadsBack() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The content is UTF-8 text rather than a real image; only the byte comparison and the
        // .png name matter here.
        byte[] bytes = "头像图片".getBytes(StandardCharsets.UTF_8);
        File file = new File(dir, "avatar.png");
        Files.write(file.toPath(), bytes);

        final AtomicReference<UploadResultEntity> uploaded = new AtomicReference<>();
        TyUploadManager.getInstance().uploadFile(MyUtil.getUploadFileServerAddress(), file.getPath(), callback(uploaded));
        waitUntil(() -> uploaded.get() != null);
        assertTrue(uploaded.get().getSuccessFlg());
        // The first msgObj of the upload result describes the file; its extension comes from the
        // name avatar.png.
        UploadResultEntity.MsgObj msgObj = uploaded.get().getMsgObj().get(0);
        assertEquals("png", msgObj.getFileExtName());
        assertArrayEquals(bytes, StubServer.file(msgObj.getFileId()));

        final AtomicReference<String> downloaded = new AtomicReference<>();
        String target = new File(dir, "copy.png").getPath();
        DownloadManager.getInstance().download(RuntimeEnvironment.getApplication(),
                new URL(MyUtil.getFileServerAddress() + msgObj.getFileId()), target, callback(downloaded));
        waitUntil(() -> downloaded.get() != null);
        // On success the download reports the target path it wrote to.
        assertEquals(target, downloaded.get());
        assertArrayEquals(bytes, Files.readAllBytes(new File(target).toPath()));
    }

    /**
     * Builds a callback that stores the success value and throws AssertionError with the error
     * text on failure. onStart and onProcess are ignored.
     */
    private static <T> AFCallback<T> callback(final AtomicReference<T> result) {
        return new AFCallback<T>() {
            @Override
            public void onStart(String uuid) {
            }

            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFailed(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProcess(int process) {
            }
        };
    }
}
