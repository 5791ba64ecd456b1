package cn.teltevex.melmetix.ui.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.melmetix.R;

import melmetix.renZheng.api.GetJuJueYuanYin;

/**
 * 拒绝原因：按 "teacherId"（认证请求ID）取回并显示拒绝原因。
 * showType 为 "write" 时本应填写拒绝原因，但没有提交拒绝的接口，此时同样只显示。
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
        final TextView tvReason = (TextView) findViewById(R.id.tv_refuse_reason);
        GetJuJueYuanYin.InParam inParam = new GetJuJueYuanYin.InParam();
        inParam.set_id(getIntent().getStringExtra("teacherId"));
        GetJuJueYuanYin.execute(inParam, new GetJuJueYuanYin.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetJuJueYuanYin.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    tvReason.setText(outParam.get_data().get_yy());
                } else {
                    Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
