/*
 * Fills a BaseAdapter list with class rows. Each row shows a label built from the entry year, a
 * grade label and the class name, plus a select icon and a divider line that is hidden on the last
 * row. Row views are reused through a holder kept in the view tag. The select icon's state comes
 * only from each ClassBean's sfxz field, where "1" means selected. Tapping the icon does not
 * change that state; it reports the opposite state to the IClassItemListener, so the listener has
 * to update the data and refresh the adapter before the change shows.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.bean.ClassBean;
import cn.teltevex.melmetix.ui.consultation.interface_view.IClassItemListener;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectAdapter   extends BaseAdapter {
	
    private final String TAG = this.getClass().getSimpleName();
    private Context context = null;
    /**
     * Starts as an empty list. setList swaps in the caller's list object itself, so later addlist
     * and clearList calls also change that caller's list.
     */
    private List<ClassBean> list = null;
    private IClassItemListener mIClassItemListener;
    
    public ClassSelectAdapter(Context context) {
        this.context = context;
        list = new ArrayList();
    }

    public List<ClassBean> getList() {
        return list;
    }

    public void setList(List<ClassBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void addlist(List<ClassBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
   
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder;
    	 // A row view is inflated only when the list has none to recycle. Its child views are
    	 // looked up once and kept in the tag, so reused rows skip findViewById.
    	 if (convertView == null) {
    		viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.class_select_item, parent, false);
            viewHolder.relativeLayout_item = (RelativeLayout)convertView.findViewById(R.id.relativeLayout_item);
            viewHolder.tv_className = (TextView)convertView.findViewById(R.id.tv_className);
            viewHolder.iv_isSelect = (ImageView)convertView.findViewById(R.id.iv_isSelect);
            viewHolder.tv_line = (TextView)convertView.findViewById(R.id.tv_line);
            convertView.setTag(viewHolder);
        } else {
           viewHolder = (ViewHolder) convertView.getTag();
        }
        
    	 final ClassBean baseBean = list.get(position);
       	 // The divider under the last row is hidden. Every other row sets it visible again,
       	 // because a recycled view may have been the last row before.
       	 if(list.size() - 1 == position){
       		viewHolder.tv_line.setVisibility(View.GONE);
       	 }else{
       		viewHolder.tv_line.setVisibility(View.VISIBLE);
       	 }
       	// A null or empty class name leaves the label blank instead of showing the year and grade
       	// parts.
       	if (TextUtils.isEmpty(baseBean.get_bjmc())) {
       		viewHolder.tv_className.setText("");
       	} else{
               String tmpStr = "";
               // Grade codes "08", "09" and "10" pick the seven, eight and nine grade strings, and
               // any other code leaves the grade part empty. For example, year 2016, code "09" and
               // class name 3 give 2016, then the class_grade text, the eight_grade text, 3 and
               // the class_ban text.
               if ("08".equals(baseBean.get_nj())) {
                   tmpStr = context.getString(R.string.seven_grade).toString();
               } else if ("09".equals(baseBean.get_nj())) {
                   tmpStr = context.getString(R.string.eight_grade).toString();
               } else if ("10".equals(baseBean.get_nj())) {
                   tmpStr = context.getString(R.string.nine_grade).toString();
               }
       		String name = baseBean.get_rxnf()+context.getString(R.string.class_grade).toString()+tmpStr
       				+baseBean.get_bjmc()+context.getString(R.string.class_ban).toString();
       		viewHolder.tv_className.setText(name);
       	}
       	 
       	viewHolder.iv_isSelect.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the state the icon would move to: a selected icon reports false and an
				// unselected one reports true. The view itself is left unchanged here.
				Boolean isSelected = false;
			    if(v.isSelected()){
			    	isSelected = false;
			    }else{
			    	isSelected = true;
			    }
			    if(mIClassItemListener != null){
			    	// position is the row bound when this listener was set. The listener is
			    	// replaced on every getView call, so it stays current for reused views.
			    	mIClassItemListener.onItemClick(v, position,isSelected);
			    }
			}
		});
       	
       	
       	 // sfxz is trimmed before the comparison, so " 1 " also counts as selected. A null or any
       	 // other value clears the selected state of both the icon and the name.
       	 if(baseBean.getSfxz() != null&&"1".equals(baseBean.getSfxz().trim())){
      		viewHolder.iv_isSelect.setSelected(true);
      		viewHolder.tv_className.setSelected(true);
      	}else{
      		viewHolder.iv_isSelect.setSelected(false);
      		viewHolder.tv_className.setSelected(false);
      	} 
       	 
       	viewHolder.relativeLayout_item.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				if(!"".equals(list.get(position).get_id().trim())){
   					
   				}
   			}
   		});  
           
       	return convertView;
    	
    }
    
    static class ViewHolder { //缓存
    	RelativeLayout relativeLayout_item;
    	TextView tv_className;
    	ImageView iv_isSelect;
    	TextView tv_line;
    }
    
    //设置监听对象
    public void setItemClickListener(IClassItemListener mListener){
        this.mIClassItemListener = mListener;
    }
    
}
