package cn.teltevex.melmetix.ui.consultation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.FilePathUtil;

import melmetix.helpEachOther.api.GetWTDetail;

/**
 * 回答问题页：按 "bundle" 中的问题 id 取问题详情并显示发布人、时间、内容和求助对象。
 * 没有发送回答的接口，因此不回传 sendState。
 */
public class AnswerQuestionActivity extends AFBaseActivity {
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView = findViewById(R.id.ll_answer_question);
        headerView.findViewById(R.id.tv_answer_state).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_shield_state).setVisibility(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        GetWTDetail.InParam inParam = new GetWTDetail.InParam();
        inParam.set_wtfbxxid(bundle == null ? "" : bundle.getString("id", ""));
        GetWTDetail.execute(inParam, new GetWTDetail.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("--->获取问题详情失败：" + s);
                AFNotify.Toast(mContext, s, 0);
            }

            @Override
            public void onSuccess(GetWTDetail.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetWTDetail.Data data = outParam.get_data();
                    ImageUtil.loadImageBig(mContext, FilePathUtil.convertPath(data.get_fbrtx()), R.drawable.melmetix_default_avatar,
                            (ImageView) headerView.findViewById(R.id.riv_avatar));
                    setText(R.id.tv_name, data.get_fbr());
                    setText(R.id.tv_date, data.get_fbsj());
                    setText(R.id.tv_qd_content, data.get_fbnr());
                    setText(R.id.tv_qzyOrShare, getString("02".equals(data.get_wtlx()) ? R.string.consultation_share : R.string.consultation_for_help));
                    setText(R.id.tv_bzdx, data.get_qzfxdxmc());
                } else {
                    AFNotify.Toast(mContext, getString(R.string.get_question_detail_error), 0);
                }
            }
        });
    }

    private void setText(int id, String text) {
        ((TextView) headerView.findViewById(id)).setText(text);
    }
}
