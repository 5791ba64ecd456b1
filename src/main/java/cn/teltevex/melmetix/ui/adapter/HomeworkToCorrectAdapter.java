/*
 * Feeds the home page list of submitted homework waiting to be corrected, one row per student.
 * add() replaces the rows and flags as unread those whose submission id appears in
 * TyMessageManager's homework-correct message list, and each row shows an unread marker for that
 * flag. Tapping a row's correcting icon records an analytics event and marks the matching message
 * read. It then opens the file or the paper correcting screen, according to the homework type
 * code.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.homework.CorrectFileHomeworkActivity;
import cn.teltevex.melmetix.ui.homework.CorrectPaperHomeworkActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.entity.Zy_sub;

/**
 * 首页待批作业列表
 */

public class HomeworkToCorrectAdapter extends RecyclerView.Adapter<HomeworkToCorrectAdapter.ViewHolder> {

    private Context context;

    private ArrayList<Zy_sub> homeworkList;

    /**
     * Starts with an empty list, so nothing is shown until add() is called.
     */
    public HomeworkToCorrectAdapter(Context context) {
        this.context = context;
        homeworkList = new ArrayList<Zy_sub>();
    }

    @Override
    public HomeworkToCorrectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_home_to_correct_layout, parent, false);
        return new HomeworkToCorrectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeworkToCorrectAdapter.ViewHolder holder, int position) {

        final Zy_sub homework = homeworkList.get(position);

        holder.onBindViewHolder(homework);

        // The listener is set on each bind and captures this row's homework, so a reused holder
        // opens the entry it currently shows.
        holder.ivHomeworkCorrecting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计
                MobclickAgent.onEvent(context, "ZuoYeXiaMian");
                startHomeworkCorrect(homework);
            }
        });

    }

    /**
     * 批阅作业
     *
     * @param zy_sub
     */
    private void startHomeworkCorrect(Zy_sub zy_sub) {

        // Only the first message whose id equals the submission id is marked read, with type "02";
        // the loop stops at that match.
        List<String> messageList = TyMessageManager.getInstance().getHomeworkCorrectMessageList();
        if (messageList != null && messageList.size() > 0) {
            for (int index = 0; index < messageList.size(); index++) {
                if (zy_sub.get_zytjid().equals(messageList.get(index))) {
                    TyMessageManager.getInstance().updateReadMessageStats("02", zy_sub.get_zytjid());
                    break;
                }
            }
        }


        // Type "2" goes to the file-homework screen, and "1" or "3" go to the paper screen. A null
        // or any other type starts no screen. Both intents carry the same four extras: homework
        // id, submission id, student name and type.
        if (zy_sub.get_zylx() != null && zy_sub.get_zylx().equals("2")) {
            //文件作业
            Intent toCorrect = new Intent(context, CorrectFileHomeworkActivity.class);
            toCorrect.putExtra("zyID", zy_sub.get_zyid());
            toCorrect.putExtra("zytjID", zy_sub.get_zytjid());
            toCorrect.putExtra("xsName", zy_sub.get_username());
            toCorrect.putExtra("zyType", zy_sub.get_zylx());
            context.startActivity(toCorrect);
        } else if (zy_sub.get_zylx() != null && (zy_sub.get_zylx().equals("1") || zy_sub.get_zylx().equals("3"))) {
            //试卷作业
            Intent toCorrect = new Intent(context, CorrectPaperHomeworkActivity.class);
            toCorrect.putExtra("zyID", zy_sub.get_zyid());
            toCorrect.putExtra("zytjID", zy_sub.get_zytjid());
            toCorrect.putExtra("xsName", zy_sub.get_username());
            toCorrect.putExtra("zyType", zy_sub.get_zylx());
            context.startActivity(toCorrect);
        }
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    public void add(ArrayList<Zy_sub> homeworkList) {

        // The old rows are dropped first, so a null or empty argument leaves the list empty and
        // still refreshes the view.
        this.homeworkList.clear();
        if (homeworkList != null && homeworkList.size() > 0) {
            List<String> messageList = TyMessageManager.getInstance().getHomeworkCorrectMessageList();
            if (messageList != null && messageList.size() > 0) {
                for (int index = 0; index < homeworkList.size(); index++) {
                    Zy_sub homework = homeworkList.get(index);
                    for (int messageIndex = 0; messageIndex < messageList.size(); messageIndex++) {
                        String messageID = messageList.get(messageIndex);
                        // A match sets sfyd to "0" on the passed-in object itself, which is the
                        // value the holder reads as unread. Entries with no match keep the sfyd
                        // they came with.
                        if (homework.get_zytjid().equals(messageID)) {
                            homework.set_sfyd("0");
                            break;
                        }
                    }
                    this.homeworkList.add(homework);
                }
            } else {
                // With no pending messages, the entries are copied over unchanged.
                this.homeworkList.addAll(homeworkList);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        homeworkList.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUserName;
        private TyUnReadView ivShowCorrectUnRead;
        private ImageView ivHomeworkCorrecting;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            ivShowCorrectUnRead = (TyUnReadView) itemView.findViewById(R.id.ivShowCorrectUnRead);
            ivHomeworkCorrecting = (ImageView) itemView.findViewById(R.id.ivHomeworkCorrecting);
        }

        public void onBindViewHolder(final Zy_sub homework) {

            if (homework != null) {

                tvUserName.setText(homework.get_username());

                // The marker shows only for an sfyd of exactly "0". Empty, null or any other value
                // hides it, which also clears a marker left on a reused holder.
                if (!TextUtils.isEmpty(homework.get_sfyd()) && homework.get_sfyd().equals("0")) {
                    ivShowCorrectUnRead.setVisibility(View.VISIBLE);
                } else {
                    ivShowCorrectUnRead.setVisibility(View.GONE);
                }

            }
        }
    }

}
