/*
 * Fetches one resource by ID from the server and fills a fixed detail layout with it. onCreate
 * wires the toolbar, a read-only image grid and a read-only file list, then starts the request;
 * the callback either fills the views through showResource or shows a failure toast. Tapped images
 * are opened from the file server. Test questions, when present, are rendered as separate views
 * appended in order to a vertical container.
 */
package cn.teltevex.melmetix.resource.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.tqmanager.TestQuestionManager;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.adapter.AttachmentFileAdapter;
import cn.teltevex.melmetix.util.AttachmentConvertUtil;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import melmetix.resource.api.GetResourceDetail;

/**
 * 资源详情：按传入的 "resourceID" 获取资源，显示标题、作者、时间、内容、附件（图片九宫格和文件列表）和试卷的试题
 * （"resourceType"：1 微课，2 习题、课件、教案、学案、素材，3 资讯，5 试卷）
 */
public class DataResouceDetailActivity extends AFBaseActivity {

    /**
     * Both views are created in onCreate and filled later by showResource, so the request can
     * start only after both are set up.
     */
    private AttachmentGridView attachmentGridView;
    private AttachmentFileAdapter attachmentFileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_resouce_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
        // Read-only grid: no add button and no delete icons.
        attachmentGridView.setIsShowAddIcon(false);
        attachmentGridView.setDelIconVisibility(false);
        attachmentGridView.setOnAgvItemClickListener(new AttachmentGridView.OnAgvItemClickListener() {
            @Override
            public void onItemClick(int position, Attachment attachment) {
                // Builds the full address from the server base plus the attachment's relative path
                // before opening it.
                AttachmentUtil.getInstance().openAttachment(DataResouceDetailActivity.this,
                        MyUtil.getFileServerAddress() + attachment.getAttachmentAddr());
            }
        });
        RecyclerView rvFileList = (RecyclerView) findViewById(R.id.rvFileList);
        rvFileList.setLayoutManager(new LinearLayoutManager(this));
        attachmentFileAdapter = new AttachmentFileAdapter(this);
        // Files can be viewed here but not removed.
        attachmentFileAdapter.setShowDelIcon(false);
        rvFileList.setAdapter(attachmentFileAdapter);
        // Runs last because the response writes into the grid and file adapter set up above; a
        // missing "resourceID" extra yields null, which is sent as the ID unchanged.
        getResourceDetail(getIntent().getStringExtra("resourceID"));
    }

    /**
     * Sends the current login ID with the resource ID. Success needs a non-null response whose
     * flag is exactly the string "true" and whose data is present; anything else shows the same
     * failure toast as a network error.
     */
    private void getResourceDetail(String resourceID) {
        GetResourceDetail.InParam inParam = new GetResourceDetail.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_id(resourceID);
        GetResourceDetail.execute(inParam, new GetResourceDetail.ResultListener() {
            @Override
            public void onSuccess(GetResourceDetail.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    showResource(outParam.get_data());
                } else {
                    Toast.makeText(DataResouceDetailActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                // The error text is logged while the user sees only a generic toast, and the
                // screen stays unfilled.
                Logger.getLogger().d("获取资源详情失败：" + error);
                Toast.makeText(DataResouceDetailActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Questions are added with addView, so calling this a second time would show them twice.
     */
    private void showResource(GetResourceDetail.Data resource) {
        ((TextView) findViewById(R.id.tvResourceName)).setText(resource.get_zymc());
        ((TextView) findViewById(R.id.tvResourceAuthor)).setText(resource.get_creatername());
        ((TextView) findViewById(R.id.tvResourceTime)).setText(resource.get_creatertime());
        ((TextView) findViewById(R.id.tvResourceContent)).setText(resource.get_zynr());
        // 图片在九宫格中显示，其他文件（微课视频、文档等）在文件列表中，点击下载打开
        attachmentGridView.addAttachmentList(AttachmentConvertUtil.getHomeworkImageList(resource.get_fjlist()));
        attachmentFileAdapter.add(AttachmentConvertUtil.getHomeworkAttachmentList(resource.get_fjlist(), "99"));
        // 试卷的试题
        if (resource.get_stlist() != null) {
            LinearLayout llQuestionLayout = (LinearLayout) findViewById(R.id.llQuestionLayout);
            // Converts the server question list to TestQuestion objects and adds one view per
            // question in list order, each built with its own empty Bundle.
            for (TestQuestion question : ObjConvertUtil.stListToTQList(resource.get_stlist(), false)) {
                llQuestionLayout.addView(TestQuestionManager.getInstance().initTestQuestion(question, new Bundle(), this));
            }
        }
    }
}
