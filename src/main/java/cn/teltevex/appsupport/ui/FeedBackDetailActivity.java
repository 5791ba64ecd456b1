/*
 * Shows one submitted feedback item read-only. onCreate reads the feedbackID extra, binds the
 * views, then requests the detail through GetFeedBackDetail.execute. On success, setDetail fills
 * in the dates, status, type, adoption state and content. It also splits the attachment records
 * between the user's grid and the reply grid, and hides the reply section when there is no reply
 * text. Both grids hide their add icon and load files from the same file server address.
 */
package cn.teltevex.appsupport.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.AttachmentGridView;
import cn.teltevex.afframework.component.attachmentgv.Attachment;
import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.TyMbManager;

import java.util.ArrayList;
import java.util.List;

import melmetix.feedback.api.GetFeedBackDetail;
import melmetix.feedback.entity.YjfkfjbList_sub;

/**
 * 反馈详情页
 **/
public class FeedBackDetailActivity extends AFBaseActivity {

    private TextView tvCreateDate;
    private TextView tvStatus;
    private TextView tvSuggestionType;
    private TextView tvAdoptStatus;
    private TextView tvSuggestionContent;
    private TextView tvReplyDate;
    private TextView tvReplyContent;
    private LinearLayout llReplyLayout;
    private AttachmentGridView attachmentGridView;
    private AttachmentGridView attachmentReplyGridView;
    /**
     * Replaced in getIntentData by the "feedbackID" extra, which is null if the intent does not
     * carry one.
     */
    private String feedbackID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // Order matters: feedbackID must be read before the request uses it, and the views must be
        // bound before the callback calls setDetail.
        getIntentData();
        findView();
        getFeedBackDetail(feedbackID);
    }

    private void getIntentData(){
        feedbackID = getIntent().getStringExtra("feedbackID");
    }

    private void findView(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayShowTitleEnabled(false);
        tvCreateDate = (TextView) findViewById(R.id.tvCreateDate);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvSuggestionType = (TextView) findViewById(R.id.tvSuggestionType);
        tvAdoptStatus = (TextView) findViewById(R.id.tvAdoptStatus);
        tvSuggestionContent = (TextView) findViewById(R.id.tvSuggestionContent);
        tvReplyDate = (TextView) findViewById(R.id.tvReplyDate);
        tvReplyContent = (TextView) findViewById(R.id.tvReplyContent);
        attachmentGridView = (AttachmentGridView) findViewById(R.id.attachmentGridView);
        attachmentGridView.setDownloadAddress(MyUtil.getFileServerAddress());
        attachmentGridView.setIsShowAddIcon(false);
        attachmentReplyGridView = (AttachmentGridView) findViewById(R.id.attachmentReplyGridView);
        attachmentReplyGridView.setDownloadAddress(MyUtil.getFileServerAddress());
        attachmentReplyGridView.setIsShowAddIcon(false);
        llReplyLayout = (LinearLayout) findViewById(R.id.llReplyLayout);
    }


    /**
     * 获取反馈详情
     * @param id
     */
    private void getFeedBackDetail(String id){
        GetFeedBackDetail.InParam inParam = new GetFeedBackDetail.InParam();
        inParam.set_id(id);
        GetFeedBackDetail.execute(inParam, new GetFeedBackDetail.ResultListener() {
            @Override
            public void onError(String errorInfo) {
                String message = MelmeTixMsgCodeUtil.getMsgDetail(FeedBackDetailActivity.this, "");
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetFeedBackDetail.OutParam outParam) {
                // Same success rule as feedback creation: only an isSuccess of exactly "true"
                // fills the page. Anything else shows the message for an empty code.
                if (outParam != null && outParam.get_isSuccess() != null && outParam.get_isSuccess().equals("true")) {
                    setDetail(outParam.get_data());
                } else {
                    String message = MelmeTixMsgCodeUtil.getMsgDetail(FeedBackDetailActivity.this, "");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置
     * @param data
     */
    private void setDetail(GetFeedBackDetail.Data data){
        tvCreateDate.setText(data.get_tcsj());
        // Status "1" turns the text red and "2" turns it green. Any other value keeps the layout's
        // default color, while TyMbManager supplies the text.
        if (data.get_zt() != null && data.get_zt().equals("1")) {
            tvStatus.setTextColor(getResources().getColor(R.color.red_bit));
        } else if (data.get_zt() != null && data.get_zt().equals("2")) {
            tvStatus.setTextColor(getResources().getColor(R.color.green_1));
        }
        tvStatus.setText(TyMbManager.getTextYiJianFanKuiZhuangTaiType(data.get_zt()));
        tvSuggestionType.setText(TyMbManager.getTextYiJianFanKuiType(data.get_fklx()));
        // Only sfcn "1" shows as adopted. Any other value, including null, shows as not adopted.
        if (data.get_sfcn() != null && data.get_sfcn().equals("1")) {
            tvAdoptStatus.setText("已采纳");
        } else {
            tvAdoptStatus.setText("未采纳");
        }
        tvSuggestionContent.setText(data.get_yjnr());
        if (data.get_yjfkfjbList() != null && data.get_yjfkfjbList().size() > 0) {
            List<Attachment> attachmentList = new ArrayList<>();
            List<Attachment> attachmentReplyList = new ArrayList<>();
            for (int i = 0; i < data.get_yjfkfjbList().size(); i++) {
                YjfkfjbList_sub yjfkfjbList_sub = (YjfkfjbList_sub) data.get_yjfkfjbList().get(i);
                // Each record becomes an Attachment whose address, extension, size and name are
                // copied from the record below.
                Attachment attachment = new Attachment("", 2, 100, String.valueOf(System.currentTimeMillis()));
                attachment.setAttachmentAddr(yjfkfjbList_sub.get_wjid());
                attachment.setFileExtName(yjfkfjbList_sub.get_wjgs());
                // An empty size or the literal text "null" gives size 0. Otherwise the text is
                // parsed, so "2048" becomes 2048, and non-numeric text would throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(yjfkfjbList_sub.get_wjdx()) && !yjfkfjbList_sub.get_wjdx().equals("null")) {
                    attachment.setFileSize(Long.parseLong(yjfkfjbList_sub.get_wjdx()));
                } else {
                    attachment.setFileSize(Long.parseLong("0"));
                }
                attachment.setFileName(yjfkfjbList_sub.get_ljm());
                // Content type "0" sends the attachment to the user's grid and "1" to the reply
                // grid. Records with any other or null type are dropped.
                if (yjfkfjbList_sub.get_nrlx() != null && yjfkfjbList_sub.get_nrlx().equals("0")) {
                    attachmentList.add(attachment);
                } else if (yjfkfjbList_sub.get_nrlx() != null && yjfkfjbList_sub.get_nrlx().equals("1")) {
                    attachmentReplyList.add(attachment);
                }
            }
            // A grid is updated only when it has at least one attachment, so an empty list leaves
            // it untouched.
            if (attachmentList.size() > 0)
                attachmentGridView.addAttachmentList(attachmentList);
            if (attachmentReplyList.size() > 0)
                attachmentReplyGridView.addAttachmentList(attachmentReplyList);
        }

        // A null or empty reply hides the reply section, and the reply date and text are set only
        // otherwise. The reply grid above is filled either way.
        if (TextUtils.isEmpty(data.get_hfnr())) {
            llReplyLayout.setVisibility(View.GONE);
        } else {
            tvReplyDate.setText(data.get_hfsj());
            tvReplyContent.setText(data.get_hfnr());
        }
    }
}
