package cn.teltevex.appsupport.mesage;

import android.view.View;

import cn.teltevex.afframework.network.http.HttpMethod;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.util.UserManagerUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：未读消息管理。getMessage 从服务器取当前用户的未读消息，按业务类型保存业务ID，
 * 并刷新登记过的未读红点；updateReadMessageStats 把一条消息标为已读。
 * <p>
 * 业务类型：02 待批改作业（业务ID为作业提交ID），03 意见反馈回复，04 教师认证，
 * 05 名师答疑回复，10 班级互助回复。
 */
public class TyMessageManager {

    public static final String TYPE_HOMEWORK_CORRECT = "02";
    public static final String TYPE_FEEDBACK = "03";
    public static final String TYPE_AUTHENTICATION = "04";
    public static final String TYPE_MASTER_ANSWER = "05";
    public static final String TYPE_CLASS_HELP = "10";

    private static final TyMessageManager instance = new TyMessageManager();

    private final Map<String, List<String>> unread = new HashMap<>();

    private TyUnReadView homeTab;
    private TyUnReadView myTab;
    private TyUnReadView homeworkCorrect;
    private TyUnReadView homeworkCorrect2;
    private TyUnReadView helpEachOtherFeedback;
    private TyUnReadView feedback;
    private TyUnReadView authentication;
    private TyUnReadView authenticationList;

    public static TyMessageManager getInstance() {
        return instance;
    }

    /**
     * 从服务器获取未读消息，成功后刷新红点
     */
    public void getMessage() {
        MessageParam inParam = new MessageParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        HttpMethod.post("/melmetix/message/getUnReadMessage", inParam, MessageResult.class,
                new HttpMethod.HttpResultListener<MessageResult>() {
                    @Override
                    public void onSuccess(MessageResult outParam) {
                        if (outParam == null || !"true".equals(outParam.get_isSuccess())) {
                            return;
                        }
                        unread.clear();
                        if (outParam.get_data() != null) {
                            for (Message_sub message : outParam.get_data()) {
                                list(message.get_ywlx()).add(message.get_ywid());
                            }
                        }
                        refreshViews();
                    }

                    @Override
                    public void onError(String error) {
                        Logger.getLogger().e("获取未读消息失败：" + error);
                    }
                });
    }

    /**
     * 把一条消息标为已读
     *
     * @param type 业务类型
     * @param id   业务ID
     */
    public void updateReadMessageStats(String type, String id) {
        list(type).remove(id);
        refreshViews();
        MessageParam inParam = new MessageParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_ywlx(type);
        inParam.set_ywid(id);
        HttpMethod.post("/melmetix/message/updateReadMessageStats", inParam, MessageResult.class,
                new HttpMethod.HttpResultListener<MessageResult>() {
                    @Override
                    public void onSuccess(MessageResult outParam) {
                    }

                    @Override
                    public void onError(String error) {
                        Logger.getLogger().e("更新消息已读状态失败：" + error);
                    }
                });
    }

    public List<String> getHomeworkCorrectMessageList() {
        return list(TYPE_HOMEWORK_CORRECT);
    }

    public List<String> getFeedBackMessageList() {
        return list(TYPE_FEEDBACK);
    }

    public List<String> getAuthenticationMessageList() {
        return list(TYPE_AUTHENTICATION);
    }

    public void setUnReadViewHomeTab(TyUnReadView view) {
        homeTab = view;
        refreshViews();
    }

    public void setUnReadViewMyTab(TyUnReadView view) {
        myTab = view;
        refreshViews();
    }

    public void setUnReadHomeworkCorrect(TyUnReadView view) {
        homeworkCorrect = view;
        refreshViews();
    }

    public void setUnReadHomeworkCorrect2(TyUnReadView view) {
        homeworkCorrect2 = view;
        refreshViews();
    }

    public void setUnReadViewHelpEachOtherFeedback1(TyUnReadView view) {
        helpEachOtherFeedback = view;
        refreshViews();
    }

    public void setUnReadViewFeedback(TyUnReadView view) {
        feedback = view;
        refreshViews();
    }

    public void setUnReadViewAuthentication(TyUnReadView view) {
        authentication = view;
        refreshViews();
    }

    public void setUnReadViewAuthenticationList(TyUnReadView view) {
        authenticationList = view;
        refreshViews();
    }

    private List<String> list(String type) {
        List<String> list = unread.get(type);
        if (list == null) {
            list = new ArrayList<>();
            unread.put(type, list);
        }
        return list;
    }

    private void refreshViews() {
        boolean hasHomework = !list(TYPE_HOMEWORK_CORRECT).isEmpty();
        boolean hasHelp = !list(TYPE_MASTER_ANSWER).isEmpty() || !list(TYPE_CLASS_HELP).isEmpty();
        boolean hasFeedback = !list(TYPE_FEEDBACK).isEmpty();
        boolean hasAuthentication = !list(TYPE_AUTHENTICATION).isEmpty();
        show(homeTab, hasHomework || hasHelp);
        show(homeworkCorrect, hasHomework);
        show(homeworkCorrect2, hasHomework);
        show(helpEachOtherFeedback, hasHelp);
        show(myTab, hasFeedback || hasAuthentication);
        show(feedback, hasFeedback);
        show(authentication, hasAuthentication);
        show(authenticationList, hasAuthentication);
    }

    private static void show(TyUnReadView view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 未读消息接口的参数：loginid 为当前用户；标记已读时另带业务类型和业务ID
     */
    public static class MessageParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("ywlx")
        private String ywlx;
        @SerializedName("ywid")
        private String ywid;

        public void set_loginid(String loginid) {
            this.loginid = loginid;
        }

        public void set_ywlx(String ywlx) {
            this.ywlx = ywlx;
        }

        public void set_ywid(String ywid) {
            this.ywid = ywid;
        }
    }

    public static class MessageResult implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private ArrayList<Message_sub> data;

        public String get_isSuccess() {
            return isSuccess;
        }

        public ArrayList<Message_sub> get_data() {
            return data;
        }
    }

    public static class Message_sub implements Serializable {
        @SerializedName("ywlx")
        private String ywlx;
        @SerializedName("ywid")
        private String ywid;

        public String get_ywlx() {
            return ywlx;
        }

        public String get_ywid() {
            return ywid;
        }
    }
}
