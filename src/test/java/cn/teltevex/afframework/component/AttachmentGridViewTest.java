/*
 * Robolectric test against the stub server that adds a real file and a file that does not exist to
 * an AttachmentGridView. It waits until no attachment is still uploading, then checks that
 * getAllAttachments keeps both while getSuccessAttachments returns only the one the server stored.
 */
package cn.teltevex.afframework.component;

import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.TyUploadProxy;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AttachmentGridViewTest extends ServerTest {

    /** Screens submit getSuccessAttachments(): a file whose upload failed must not be in it. */
    @Test
    public void onlyUploadedAttachmentsCountAsSuccessful() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "photo.jpg");
        // Three bytes are enough for the stub server to keep a file under an address.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        final AttachmentGridView grid = new AttachmentGridView(RuntimeEnvironment.getApplication());
        grid.setUploadServicePath(MyUtil.getUploadFileServerAddress(), false);
        grid.setUploadProxy(new TyUploadProxy());

        grid.addAttachment(photo.getPath());
        // missing.jpg is never written, so its upload cannot succeed, yet it must still be counted
        // among all attachments.
        grid.addAttachment(new File(dir, "missing.jpg").getPath());
        // Each poll scans every attachment and keeps waiting while any is still flagged UPLOADING.
        waitUntil(() -> {
            for (Attachment attachment : grid.getAllAttachments()) {
                if (attachment.getUploadFlag() == Attachment.UPLOADING) {
                    return false;
                }
            }
            return true;
        });

        assertEquals(2, grid.getAllAttachments().size());
        List<Attachment> success = grid.getSuccessAttachments();
        assertEquals(1, success.size());
        assertEquals("photo.jpg", success.get(0).getFileName());
        // The successful attachment's address must resolve to a file the stub server holds.
        assertNotNull(StubServer.file(success.get(0).getAttachmentAddr()));
    }
}
