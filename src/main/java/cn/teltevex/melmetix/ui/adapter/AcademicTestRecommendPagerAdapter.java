/*
 * Shows the same recommended-paper list as ViewPager pages. In instantiateItem each page is
 * inflated from the shared row layout, filled from the Xycs_sub at that position, added to the
 * container and returned as its own key object. destroyItem removes that view again, and
 * isViewFromObject compares by identity, which works because the key is the view itself. add
 * replaces the data, and since getItemPosition always reports POSITION_NONE the pager rebuilds its
 * pages. A page click either shows a toast, or logs an analytics event and opens PaperDesActivity.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.academictest.PaperDesActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.homePage.entity.Xycs_sub;

/**
 * 天元学业测试
 */
public class AcademicTestRecommendPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Xycs_sub> academicTestList;

    public AcademicTestRecommendPagerAdapter(Context context) {
        this.context = context;
        academicTestList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return academicTestList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added explicitly below, so the view is attached
        // exactly once and can be matched by reference in isViewFromObject.
        View view = LayoutInflater.from(context).inflate(R.layout.item_academic_test_recommend_layout, container, false);
        final LinearLayout llyTest = (LinearLayout) view.findViewById(R.id.llyTest);
        TextView tvPaperName = (TextView) view.findViewById(R.id.tvPaperName);
        TextView tvPaperType = (TextView) view.findViewById(R.id.tvPaperType);
        // The pager asks only for positions in 0..getCount()-1 of the current list.
        final Xycs_sub academicTest = academicTestList.get(position);
        tvPaperName.setText(academicTest.get_sjbt());
        // Same type mapping as the list adapter: "01" gives "A", "02" gives "B", and other values
        // leave the label as inflated.
        if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("01")) {
            tvPaperType.setText(context.getString(R.string.PaperType, "A"));
        } else if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("02")) {
            tvPaperType.setText(context.getString(R.string.PaperType, "B"));
        }
        llyTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click against the current user info. A value of "1" stops here
                // with a toast, so no analytics event is sent and no activity starts.
                if ("1".equals(UserManagerUtil.getUserInfo().get_bjsrz())) {
                    Toast.makeText(context, "您还不是天元数学的认证教师，请完成认证后再使用此功能", Toast.LENGTH_SHORT).show();
                } else {
                    // The event is recorded before the activity starts, and only for users who
                    // pass the check above.
                    MobclickAgent.onEvent(context, "XueYeCeShiTuiJian");
                    Intent intent = new Intent(context, PaperDesActivity.class);
                    if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("01")) {
                        intent.putExtra("id", academicTest.get_id());
                        intent.putExtra("type", "01");
                    } else if (academicTest.get_sjlx() != null && academicTest.get_sjlx().equals("02")) {
                        intent.putExtra("id", academicTest.get_id());
                        intent.putExtra("type", "02");
                    }
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Because no page is ever reported as unchanged, each refresh re-inflates all pages the
        // pager currently holds, not only those whose data changed.
        return POSITION_NONE;
    }

    /**
     * getItemPosition returns POSITION_NONE, so pages that already exist are recreated after
     * this call and reflect the new list.
     */
    public void add(ArrayList<Xycs_sub> academictestList) {
        if (academictestList != null && academictestList.size() > 0) {
            academicTestList.clear();
            academicTestList.addAll(academictestList);
            notifyDataSetChanged();
        }
    }
}
