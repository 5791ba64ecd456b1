/*
 * Feeds a RecyclerView with ClassBean rows followed by one footer row that shows load-more state.
 * When listData is non-null, getItemCount adds one to its size, and getItemViewType marks the last
 * position as TYPE_FOOTER. onCreateViewHolder therefore inflates calssmg_first_item for class rows
 * and recycler_load_more_layout for the footer. onBindViewHolder builds each class label from
 * get_nj, get_bjmc and string resources and toggles two tags from get_bjxz and get_bjzt. The
 * footer's look comes from footer_state, which callers set through changeState. Row clicks, long
 * clicks and image clicks go to the ItemClickListener after a null check, and every list-editing
 * method ends with notifyDataSetChanged.
 */
package cn.melsafen.melmetix.classmanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.bean.ClassBean;
import cn.melsafen.melmetix.classmanager.ui.interface_view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Starts empty, but the two-argument constructor replaces it with the caller's list object.
     * From then on, setData and the other edit methods change that caller's list in place.
     */
    private List<ClassBean> listData = new ArrayList<>();
    private ItemClickListener mItemClickListener; //点击事件回调接口

    //两种不同的布局
    static final int TYPE_ITEM = 0;
    /**
     * TYPE_ITEM is used for class rows and TYPE_FOOTER for the single trailing footer that
     * getItemViewType assigns to the last position.
     */
    static final int TYPE_FOOTER = 1;

    public DataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference. A null list makes getItemCount return 0, so not even the
     * footer is shown.
     */
    public DataAdapter(Context context, List<ClassBean> list) {

        this.context = context;
        this.listData = list;
    }

    /**
     * Copies the items into the held list instead of keeping mList, so later changes to mList do
     * not reach the adapter. mList must not be null, because its size is logged first.
     */
    public void setData(List<ClassBean> mList) {

        Log.i(TAG, "setData: mList:" + mList.size());
        listData.clear();
        listData.addAll(mList);
        Log.i(TAG, "setData: listData:" + listData.size());
        notifyDataSetChanged();
    }

    /**
     * Appends one class before the footer. The footer stays last because getItemCount counts it
     * after the data.
     */
    public void addSingleData(ClassBean info){

        listData.add(info);
        notifyDataSetChanged();
    }

    /**
     * Inserts the same ClassBean object itemCount times starting at positionStart. For example,
     * (info, 2, 3) puts info at indexes 2, 3 and 4 and moves later items down by three.
     * positionStart must lie within 0..size, or add throws IndexOutOfBoundsException.
     */
    public void itemRangeInserted(ClassBean info,int positionStart,int itemCount){


        for (int i=positionStart;i<positionStart+itemCount;i++){

            listData.add(i,info);
        }

        notifyItemRangeInserted(positionStart,itemCount);
        notifyDataSetChanged();
    }

    public void addData(List<ClassBean> mList) {

        listData.addAll(mList);
        notifyDataSetChanged();
    }


    /**
     * Leaves only the footer, which is then at position 0 and binds blank.
     */
    public void deleteAllData() {

        listData.clear();
        notifyDataSetChanged();
    }

    /**
     * The footer is not in listData, so position must be a data index below listData.size().
     */
    public void deleteSingleData(int position){

        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Removes at positionStart each time because every removal shifts the next item into that
     * index. For example, (1, 2) on [A, B, C, D] removes B and then C, leaving [A, D].
     */
    public void itemRangeRemoved(int positionStart,int itemCount){
        for (int i=positionStart;i<positionStart+itemCount;i++){

            listData.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart,itemCount);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    /**
     * With an empty listData the count is 1, so position 0 is the footer and no class row is ever
     * requested.
     */
    @Override
    public int getItemViewType(int position) {
        //增加了一个类型，通过位置获取类型，位置等于最后就返回TYPE_FOOTER（说明是脚布局），
        // 否则返回TYPE_ITEM(说明是普通item布局)。然后根据判断取出对应的布局生成相应的ViewHolder；
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * For example, 5 classes give 6 rows, with the footer at position 5.
     */
    @Override
    public int getItemCount() {
        //增加了一个布局item显示内容，故总数加1
        return listData != null ? listData.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // getItemViewType produces only the two constants, so one of the branches below always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        Log.i(TAG, "------onCreateViewHolder: ");
        // With a null root, the root layout_width and layout_height attributes of the inflated
        // layout are not applied.
        if (viewType == TYPE_ITEM) {
            //通过infalte将布局转换成View
            View view = View.inflate(viewGroup.getContext(), R.layout.calssmg_first_item, null);
            holder = new MViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {

            View view = View.inflate(viewGroup.getContext(), R.layout.recycler_load_more_layout, null);
            FootViewHolder footViewHolder = new FootViewHolder(view);
            holder = footViewHolder;
        }
        return holder;
    }


    static final int PULL_LOAD_MORE = 0;//显示上拉加载更多提示
    static final int LOADING_MORE = 1;//正在加载更多     显示进度条 footerview显示
    static final int NO_MORE = 2;//加载到底   显示  数据全部完成    footerview显示
    static final int NO_SHOW = 3;//footerview不显示内容
    /**
     * Starts as NO_SHOW, so the footer stays blank until changeState is called. A value outside
     * the four constants reaches the empty default case and leaves the footer as it was last
     * bound.
     */
    int footer_state = NO_SHOW;

    /**
     * notifyDataSetChanged rebinds every visible row, not only the footer, whenever the state
     * changes.
     */
    public void changeState(int state) {

        this.footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.i(TAG, "onBindViewHolder: ");
        // Class holders only ever sit at positions 0..size-1, because the footer takes the last
        // position. The size check stops an empty list from being indexed.
        if (holder instanceof MViewHolder && listData.size() > 0) {
            Log.i(TAG, "onBindViewHolder:MViewHolder ");
            ClassBean baseBean = listData.get(position);
            ((MViewHolder) holder).tv_grade.setText(baseBean.get_rxnf());

            String tmpStr = "";
            // get_nj codes "08", "09" and "10" select the seven_grade, eight_grade and nine_grade
            // strings, and any other code leaves the prefix empty. For example, get_nj "11" with
            // get_bjmc "3" gives "3" followed by the class_ban string.
            if ("08".equals(baseBean.get_nj())) {

                tmpStr = context.getString(R.string.seven_grade).toString();
            } else if ("09".equals(baseBean.get_nj())) {

                tmpStr = context.getString(R.string.eight_grade).toString();
            } else if ("10".equals(baseBean.get_nj())) {

                tmpStr = context.getString(R.string.nine_grade).toString();
            }

            String name = tmpStr + baseBean.get_bjmc() + context.getString(R.string.class_ban).toString();
            ((MViewHolder) holder).tv_className.setText(name);

            //默认显示
            ((MViewHolder) holder).linearLayout_xn.setVisibility(View.VISIBLE);
            ((MViewHolder) holder).tv_isVirtual.setVisibility(View.VISIBLE);
            ((MViewHolder) holder).tv_isGraduate.setVisibility(View.VISIBLE);
            // The three views above are reset to VISIBLE on every bind because a recycled holder
            // may still carry GONE from its last row. This counter records how many of the two
            // tags end up hidden, and linearLayout_xn is hidden only when both are (count 2). For
            // example, get_bjxz "1" with any other get_bjzt gives 1 and keeps the container.
            int isOnlyName = 0;
            //虚拟班级
            if (!TextUtils.isEmpty(baseBean.get_bjxz()) && "1".equals(baseBean.get_bjxz())) {
                ((MViewHolder) holder).tv_isVirtual.setText(context.getString(R.string.class_virtual));
            } else {
                ((MViewHolder) holder).tv_isVirtual.setVisibility(View.GONE);
                isOnlyName++;
            }
            //已毕业班级
            if (!TextUtils.isEmpty(baseBean.get_bjzt()) && "1".equals(baseBean.get_bjzt())) {
                ((MViewHolder) holder).tv_isGraduate.setText(context.getString(R.string.classmg_have_graduate));
            } else {
                ((MViewHolder) holder).tv_isGraduate.setVisibility(View.GONE);
                isOnlyName++;
            }
            if (isOnlyName > 1) {
                ((MViewHolder) holder).linearLayout_xn.setVisibility(View.GONE);
            }


            ((MViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mItemClickListener != null) {

                        // Uses the position captured at bind time and reports through
                        // onItemSubViewClick, unlike the row click, which reads its position when
                        // the event fires.
                        mItemClickListener.onItemSubViewClick(((MViewHolder) holder).image, position);
                    }
                }
            });

        } else if (holder instanceof FootViewHolder) {

            Log.i(TAG, "onBindViewHolder:FootViewHolder ,position==" + position);

            Log.i(TAG, "footer_state==" + footer_state);
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A footer at position 0 means listData is empty, so it stays blank whatever
            // footer_state holds.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_line1.setVisibility(View.GONE);
                footViewHolder.tv_line2.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            } else {
                switch (footer_state) {
                    case PULL_LOAD_MORE://显示上拉加载更多提示
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText(R.string.pullup_load_more);
                        footViewHolder.tv_state.setTextColor(Color.parseColor("#777778"));
                        break;
                    // This state sets no text color, so tv_state keeps the color from its last
                    // bind.
                    case LOADING_MORE://显示进度条 footerview显示
                        footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText(R.string.data_loading);
                        break;
                    // NO_MORE is the only state that makes tv_line1 and tv_line2 visible.
                    case NO_MORE:
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.VISIBLE);
                        footViewHolder.tv_line2.setVisibility(View.VISIBLE);
                        footViewHolder.tv_state.setText(R.string.no_more_data);
                        footViewHolder.tv_state.setTextColor(Color.parseColor("#777778"));
                        break;

                    case NO_SHOW:
                        footViewHolder.mProgressBar.setVisibility(View.GONE);
                        footViewHolder.tv_line1.setVisibility(View.GONE);
                        footViewHolder.tv_line2.setVisibility(View.GONE);
                        footViewHolder.tv_state.setText("");
                        break;

                    default:
                        break;

                }
            }
        }
    }

    /**
     * Holds the footer's progress bar, state text and two line views. As a non-static inner class
     * it can log with the adapter's TAG.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar mProgressBar;
        private TextView tv_state;
        private TextView tv_line1;
        private TextView tv_line2;

        public FootViewHolder(View itemView) {
            super(itemView);
            Log.i(TAG, "Create_FootViewHolder: ");
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }

    /**
     * A non-static inner class, so its listeners read the adapter's current mItemClickListener at
     * click time. The listeners are set once here, not on every bind.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_grade;
        public TextView tv_className;

        public TextView tv_isVirtual;
        public TextView tv_isGraduate;
        public LinearLayout linearLayout_xn;
        public ImageView image;


        public MViewHolder(View view) {
            super(view);
            Log.i(TAG, "Create_MViewHolder: ");
            tv_grade = (TextView) view.findViewById(R.id.tv_grade);

            tv_className = (TextView) itemView.findViewById(R.id.tv_className);
            tv_isVirtual = (TextView) itemView.findViewById(R.id.tv_isVirtual);
            tv_isGraduate = (TextView) itemView.findViewById(R.id.tv_isGraduate);
            image = (ImageView) itemView.findViewById(R.id.iv_skip);
            linearLayout_xn = (LinearLayout) itemView.findViewById(R.id.linearLayout_xn);

            // The position comes from getPosition() when the event fires rather than being
            // captured at bind time. The listener is looked up on each click, so setting it after
            // the holders exist still works.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mItemClickListener != null) {

                        mItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    if (mItemClickListener != null) {

                        mItemClickListener.onItemLongClick(view, getPosition());
                    }
                    // Returning true consumes the long press, so no ordinary click is also
                    // delivered after it.
                    return true;
                }
            });
        }
    }


}
