/*
 * Shows recommended test papers in a RecyclerView, one row per Xycs_sub, each inflated from
 * item_academic_test_recommend_layout. The list starts empty and is filled through add, which
 * replaces the whole list. onBindViewHolder hands each item and the adapter's Context to the
 * holder. The holder sets the title and the A/B type label and wires the row's click. A click
 * checks the current user info from UserManagerUtil, then either shows a toast or starts
 * PaperDesActivity with the paper's id and type.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.academictest.PaperDesActivity;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.entity.Xycs_sub;

/**
 * 天元学业测试
 */
public class AcademicTestRecommendAdapter extends RecyclerView.Adapter<AcademicTestRecommendAdapter.ViewHolder> {
    /**
     * Passed to every holder bind and used there for string resources, toasts and starting
     * PaperDesActivity; no new-task flag is added to that intent, so an Activity context is
     * expected.
     */
    private Context context;
    private List<Xycs_sub> academicTestList;

    public AcademicTestRecommendAdapter(Context context) {
        this.context = context;
        academicTestList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_academic_test_recommend_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Xycs_sub academicTest = academicTestList.get(position);
        // A null entry skips binding entirely, so that row's text and click listener are not
        // updated.
        if (academicTest != null) {
            holder.onBindViewHolder(context, academicTest);
        }
    }

    @Override
    public int getItemCount() {
        return academicTestList.size();
    }

    /**
     * Replaces the current items with the given ones and redraws every row. A null or empty
     * argument is ignored, so the previous items stay on screen rather than being cleared. The
     * elements are added to the adapter's own list, so the caller's list object itself is not
     * kept.
     */
    public void add(ArrayList<Xycs_sub> academictestList) {
        if (academictestList != null && academictestList.size() > 0) {
            academicTestList.clear();
            academicTestList.addAll(academictestList);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llyTest;
        TextView tvPaperName;
        TextView tvPaperType;

        public ViewHolder(View itemView) {
            super(itemView);
            llyTest = (LinearLayout) itemView.findViewById(R.id.llyTest);
            tvPaperName = (TextView) itemView.findViewById(R.id.tvPaperName);
            tvPaperType = (TextView) itemView.findViewById(R.id.tvPaperType);
        }

        /**
         * get_sjlx() is read on every bind: "01" formats the PaperType string with "A" and "02"
         * with "B". Any other value, including null, leaves tvPaperType as it was. The listener
         * captures this item, so it is replaced on each bind to match the row's current data.
         */
        public void onBindViewHolder(final Context content, final Xycs_sub academicTest) {
            tvPaperName.setText(academicTest.get_sjbt());
            if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("01")) {
                tvPaperType.setText(content.getString(R.string.PaperType, "A"));
            } else if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("02")) {
                tvPaperType.setText(content.getString(R.string.PaperType, "B"));
            }
            llyTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at click time, not bind time, so a change in the user info is
                    // seen without rebinding. A get_bjsrz() of "1" blocks opening and shows the
                    // certification toast; any other value, including null, goes on to open the
                    // paper.
                    if ("1".equals(UserManagerUtil.getUserInfo().get_bjsrz())) {
                        Toast.makeText(content, "您还不是天元数学的认证教师，请完成认证后再使用此功能", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(content, PaperDesActivity.class);
                        // The id and type extras are added only for "01" and "02"; for any other
                        // type the activity is started with no extras.
                        if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("01")) {
                            intent.putExtra("id", academicTest.get_id());
                            intent.putExtra("type", "01");
                        } else if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("02")) {
                            intent.putExtra("id", academicTest.get_id());
                            intent.putExtra("type", "02");
                        }
                        content.startActivity(intent);
                    }
                }
            });
        }
    }
}
