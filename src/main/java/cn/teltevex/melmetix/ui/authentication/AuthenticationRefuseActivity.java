/*
 * Runs in one of two modes, chosen once in onCreate from the "showType" extra. Write mode shows
 * the reason box and submit button, then returns before any fetch. On submit it trims the text,
 * rejects empty input and sends the reason, the "teacherId" id and the login id through
 * GetJuJueRenZheng. Every other mode, including a missing extra, fetches the stored reason through
 * GetJuJueYuanYin and puts its text into the reason view.
 */
package cn.teltevex.melmetix.ui.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.MelmeTixMsgCodeUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;

import melmetix.renZheng.api.GetJuJueRenZheng;
import melmetix.renZheng.api.GetJuJueYuanYin;

/**
 * 拒绝原因："teacherId" 为所点列表行的 id。showType 为 "write" 时填写拒绝原因并拒绝该认证请求，成功后回传
 * RESULT_OK；否则取回并显示拒绝原因。
 */
public class AuthenticationRefuseActivity extends AFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_refuse);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The constant is compared first, so a missing extra simply falls through to view mode.
        if ("write".equals(getIntent().getStringExtra("showType"))) {
            // Declared final so the click listener can read it.
            final EditText etReason = (EditText) findViewById(R.id.et_refuse_reason);
            etReason.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuse(etReason.getText().toString().trim());
                }
            });
            // Stops here so write mode never calls GetJuJueYuanYin.
            return;
        }
        final TextView tvReason = (TextView) findViewById(R.id.tv_refuse_reason);
        GetJuJueYuanYin.InParam inParam = new GetJuJueYuanYin.InParam();
        inParam.set_id(getIntent().getStringExtra("teacherId"));
        inParam.set_loginid(UserManagerUtil.getloginID());
        GetJuJueYuanYin.execute(inParam, new GetJuJueYuanYin.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetJuJueYuanYin.OutParam outParam) {
                // Success needs a non-null answer, isSuccess exactly "true" and a data object;
                // anything else shows the same toast as a network error.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    tvReason.setText(outParam.get_data().get_yy());
                } else {
                    Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 拒绝认证
     */
    private void refuse(String reason) {
        // Checked after trim, so whitespace-only input counts as empty and nothing is sent.
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(mContext, "请填写拒绝原因", Toast.LENGTH_SHORT).show();
            return;
        }
        GetJuJueRenZheng.InParam inParam = new GetJuJueRenZheng.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_id(getIntent().getStringExtra("teacherId"));
        inParam.set_yy(reason);
        GetJuJueRenZheng.execute(inParam, new GetJuJueRenZheng.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetJuJueRenZheng.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The result is set before finish, so the caller receives RESULT_OK with no
                    // data attached.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The failed answer's msgCode is turned into display text by
                    // MelmeTixMsgCodeUtil.
                    Toast.makeText(mContext, MelmeTixMsgCodeUtil.getMsgDetail(mContext, outParam.get_msgCode()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
