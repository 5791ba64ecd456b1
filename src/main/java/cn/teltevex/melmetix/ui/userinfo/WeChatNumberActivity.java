/*
 * Saves the text the user typed as their WeChat number and returns it to the caller once the
 * update succeeds.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.text.TextUtils;
import android.widget.Toast;

import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

/**
 * 功能：修改微信号
 */
public class WeChatNumberActivity extends CommentInputActivity {

    @Override
    protected void initTitleAndEditTextContent() {
        tvTitle.setText(R.string.WeChatNumber);
    }

    @Override
    protected void create(String content) {
        // An empty entry only shows a hint toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.Plase_input_wechat_number, Toast.LENGTH_SHORT).show();
        } else {
            UpdateUser.InParam inParam = new UpdateUser.InParam();
            inParam.set_loginid(userID);
            inParam.set_weixin(content);
            updateUserInfo(inParam);
        }
    }

    @Override
    protected void updateSuccessful() {
        super.updateSuccessful();
        // Reads the field again, trimmed, and passes it to the base class's setResult(String)
        // before closing.
        setResult(etContent.getText().toString().trim());
        finish();
    }
}
