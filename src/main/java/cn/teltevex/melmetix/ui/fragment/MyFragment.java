/*
 * Builds the "my" profile tab: one root view is inflated once and cached, its rows share a single
 * click listener that opens the matching activity, and two badges show whether feedback or
 * authentication messages are waiting. onCreateView reads userID from stored preferences, and each
 * onResume uses it to request user info; a successful reply fills the name, school and avatar.
 * Every network callback checks getActivity() before showing a toast, so a reply that arrives
 * after the fragment is detached shows nothing. The log row uploads a general log through
 * DataStatisticsManager and reports the result by toast. onDestroyView removes the cached root
 * from its parent so that the next onCreateView can return the same view.
 */
package cn.teltevex.melmetix.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.CircleImageView;
import cn.teltevex.afframework.component.widget.CustomTextView;
import cn.teltevex.afframework.interfaces.mobilelog.mobilelogger.api.UploadEndLog;
import cn.teltevex.afframework.statistics.DataStatisticsManager;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.ui.feedback.CommonProblemFeedBackActivity;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.base.CallbackBase;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.MyCollectionActivity;
import cn.teltevex.melmetix.ui.MyErrorRecordActivity;
import cn.teltevex.melmetix.ui.SettingActivity;
import cn.teltevex.melmetix.ui.WatchHistoryActivity;
import cn.teltevex.melmetix.ui.authentication.AuthenticationActivity;
import cn.teltevex.melmetix.ui.consultation.HelpEachOtherForMineActivity;
import cn.teltevex.melmetix.ui.userinfo.PersonalInfoActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import melmetix.login.api.GetUserInfo;

/**
 * 我的页面
 */

public class MyFragment extends AFFragment {

    /**
     * Root view inflated once and kept across view re-creations; the widget fields below are
     * looked up from it again on every onCreateView.
     */
    private View myView;

    // 控件
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvSchool;
    private CustomTextView tvSetting;
    private TextView tvUploadLog;
    private RelativeLayout rlWatchHistoryLayout;
    private RelativeLayout rlHelpEachOtherLayout;
    private RelativeLayout rlMyCollectionLayout;
    private RelativeLayout rlCommonProblemFeedBackLayout;
    private RelativeLayout rlErrorRecordLayout;
    private RelativeLayout rlAuthenticationLayout;
    private TyUnReadView ivShowFeedbackRead;
    private TyUnReadView ivShowAuthentication;

    // 数据
    private String userID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates. Later calls reuse the cached tree, which works because
        // onDestroyView has already removed it from its old parent, and a view can have only one
        // parent.
        if (null == myView) {
            myView = inflater.inflate(R.layout.fragment_my, container, false);
        }
        // Runs even when the view is cached, so the listeners and badge visibility are set again
        // from the current message lists each time the view is created.
        findView(myView);
        // This must run before onResume, because onResume passes userID to getUserInfo; the
        // fragment lifecycle always calls onCreateView first.
        getIntentData();
        return myView;
    }

    // 绑定控件
    private void findView(View myView) {
        ivAvatar = (CircleImageView) myView.findViewById(R.id.ivAvatar);
        tvName = (TextView) myView.findViewById(R.id.tvName);
        tvSchool = (TextView) myView.findViewById(R.id.tvSchool);
        tvSetting = (CustomTextView) myView.findViewById(R.id.tvSetting);
        tvUploadLog = (TextView) myView.findViewById(R.id.tvUploadLog);
        rlWatchHistoryLayout = (RelativeLayout) myView.findViewById(R.id.rlWatchHistoryLayout);
        rlHelpEachOtherLayout = (RelativeLayout) myView.findViewById(R.id.rlHelpEachOtherLayout);
        rlMyCollectionLayout = (RelativeLayout) myView.findViewById(R.id.rlMyCollectionLayout);
        rlCommonProblemFeedBackLayout = (RelativeLayout) myView.findViewById(R.id.rlCommonProblemFeedBackLayout);
        rlErrorRecordLayout = (RelativeLayout) myView.findViewById(R.id.rlErrorRecordLayout);
        rlAuthenticationLayout = (RelativeLayout) myView.findViewById(R.id.rlAuthenticationLayout);
        ivShowFeedbackRead = (TyUnReadView) myView.findViewById(R.id.ivShowFeedbackRead);
        // The badge shows only for a non-null, non-empty list; a null list and an empty list both
        // hide it (GONE).
        List<String> messageList = TyMessageManager.getInstance().getFeedBackMessageList();
        if (null != messageList
                && messageList.size() > 0) {
            ivShowFeedbackRead.setVisibility(View.VISIBLE);
        } else {
            ivShowFeedbackRead.setVisibility(View.GONE);
        }
        // The initial visibility is set from the current list before the badge view is handed to
        // TyMessageManager.
        TyMessageManager.getInstance().setUnReadViewFeedback(ivShowFeedbackRead);
        ivShowAuthentication = (TyUnReadView) myView.findViewById(R.id.ivShowAuthentication);
        // Same rule as the feedback badge: a null or empty authentication list hides the badge.
        List<String> authMessageList = TyMessageManager.getInstance().getAuthenticationMessageList();
        if (null != authMessageList
                && authMessageList.size() > 0) {
            ivShowAuthentication.setVisibility(View.VISIBLE);
        } else {
            ivShowAuthentication.setVisibility(View.GONE);
        }
        TyMessageManager.getInstance().setUnReadViewAuthentication(ivShowAuthentication);
        // Every clickable view shares the one listener, which dispatches on the view id.
        ivAvatar.setOnClickListener(onClickListener);
        tvSetting.setOnClickListener(onClickListener);
        rlWatchHistoryLayout.setOnClickListener(onClickListener);
        rlHelpEachOtherLayout.setOnClickListener(onClickListener);
        rlMyCollectionLayout.setOnClickListener(onClickListener);
        rlCommonProblemFeedBackLayout.setOnClickListener(onClickListener);
        rlErrorRecordLayout.setOnClickListener(onClickListener);
        rlAuthenticationLayout.setOnClickListener(onClickListener);
        tvUploadLog.setOnClickListener(onClickListener);
    }

    /**
     * Switches on the clicked view's id. The avatar, watch history, help, collection, error record
     * and authentication cases first record a MobclickAgent event; setting and feedback only start
     * their activity, and log upload starts none. An id with no case does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 头像
                case R.id.ivAvatar:
                    // 友盟自定义事件
                    MobclickAgent.onEvent(getContext(), "GeRenXinXi");
                    Intent personalInfo = new Intent(getContext(), PersonalInfoActivity.class);
                    getContext().startActivity(personalInfo);
                    break;
                // 设置
                case R.id.tvSetting:
                    Intent setting = new Intent(getContext(), SettingActivity.class);
                    getContext().startActivity(setting);
                    break;
                // 观看历史
                case R.id.rlWatchHistoryLayout:
                    // 友盟自定义事件
                    MobclickAgent.onEvent(getContext(), "Wo_GuanKanLiShi");
                    Intent watchHistory = new Intent(getContext(), WatchHistoryActivity.class);
                    getContext().startActivity(watchHistory);
                    break;
                // 互相帮助
                case R.id.rlHelpEachOtherLayout:
                    // 友盟自定义事件
                    MobclickAgent.onEvent(getContext(), "Wo_HuXiangBangZhu");
                    Intent helpEachOther = new Intent(getContext(), HelpEachOtherForMineActivity.class);
                    getContext().startActivity(helpEachOther);
                    break;
                // 我的收藏
                case R.id.rlMyCollectionLayout:
                    // 友盟自定义事件
                    MobclickAgent.onEvent(getContext(), "Wo_WoDeShouCang");
                    Intent myCollectionIntent = new Intent(getContext(), MyCollectionActivity.class);
                    getContext().startActivity(myCollectionIntent);
                    break;
                // 常见问题与意见反馈
                case R.id.rlCommonProblemFeedBackLayout:
                    Intent feedbackIntent = new Intent(getContext(), CommonProblemFeedBackActivity.class);
                    getContext().startActivity(feedbackIntent);
                    break;
                // 我的纠错记录
                case R.id.rlErrorRecordLayout:
                    // 友盟自定义事件
                    MobclickAgent.onEvent(getContext(),"Wo_WoDeJiuCuoJiLu");
                    Intent errorRecordIntent = new Intent(getContext(), MyErrorRecordActivity.class);
                    getContext().startActivity(errorRecordIntent);
                    break;
                // 我的认证
                case R.id.rlAuthenticationLayout:
                    // 友盟自定义事件
                    MobclickAgent.onEvent(getContext(), "RenZhengXinXi");
                    Intent authenticationIntent = new Intent(getContext(), AuthenticationActivity.class);
                    getContext().startActivity(authenticationIntent);
                    break;
                // Stays on this screen; the upload result is reported only by toast.
                case R.id.tvUploadLog:
                    updateLog();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("MyFragment");
        // Requests user info on every resume, so the header is loaded again each time the fragment
        // returns to the foreground.
        getUserInfo(userID);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    // 获取数据
    private void getIntentData() {
        // Read once per onCreateView, not on resume, so a value changed in storage while the view
        // exists is picked up only when the view is next created.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
    }

    // 获取用户信息
    private void getUserInfo(String userID) {
        // Request built from the stored user id and a fixed user type "01"; the reply arrives
        // asynchronously through the listener.
        GetUserInfo.InParam inParam = new GetUserInfo.InParam();
        inParam.set_userid(userID);
        inParam.set_usertype("01");
        GetUserInfo.execute(inParam, new GetUserInfo.ResultListener() {
            @Override
            public void onError(String errorMessage) {
                Logger.getLogger().e("获取用户信息失败：" + errorMessage);
                // Once the fragment is detached, getActivity() returns null and the toast is
                // skipped.
                if (getActivity() != null) {
                    Toast.makeText(getContext(), R.string.Failed_to_get_user_info, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(GetUserInfo.OutParam outParam) {
                if (getActivity() != null) {
                    // Success needs a non-null outParam, an isSuccess string exactly equal to
                    // "true" (case-sensitive), and non-null data. For example, an isSuccess of
                    // "TRUE" or null data falls to the same failure toast that onError shows.
                    if (null != outParam
                            && "true".equals(outParam.get_isSuccess())
                            && outParam.get_data() != null) {
                        GetUserInfo.Data userInfo = outParam.get_data();
                        setUserInfo(userInfo);
                    } else {
                        Toast.makeText(getContext(), R.string.Failed_to_get_user_info, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // 绑定数据
    private void setUserInfo(GetUserInfo.Data userInfo) {
        // Called only from onSuccess after the getActivity() check, so the widget fields are bound
        // when it runs.
        tvName.setText(userInfo.get_username());
        tvSchool.setText(userInfo.get_school());
        // The avatar URL is the file server address concatenated with the picture path, and
        // R.drawable.teacher_icon is passed as the default drawable.
        ImageUtil.loadImageSmall(getContext(), MyUtil.getFileServerAddress() + userInfo.get_picture(), R.drawable.teacher_icon, ivAvatar);
    }

    private void updateLog() {
        // Uploads a general log of type "2"; this callback has a separate onSuccess and onFailed.
        DataStatisticsManager.getInstance().uploadGeneralLog(getContext(), "2", new CallbackBase<UploadEndLog.Outparam>() {
            @Override
            public void onSuccess(UploadEndLog.Outparam outparam) {
                // A null outparam on the success path counts as a failure: it is logged, and the
                // same "上传失败" toast as onFailed is shown.
                if (outparam != null) {
                    if (getActivity() != null) {
                        Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger.getLogger().e("上传程序日志失败");
                    if (getActivity() != null) {
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                Logger.getLogger().e("上传程序日志失败：" + s.toString());
                // As elsewhere, the toast appears only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from the container that added it, so onCreateView can hand the
        // same view back later.
        if (null != myView) {
            ViewGroup viewGroup = (ViewGroup) myView.getParent();
            viewGroup.removeView(myView);
        }
    }

}
