/*
 * Base activity for an answer sheet that shows question numbers in up to three grids: choices,
 * blank fillings and answers. onCreate takes the title and three Serializable lists of Entity from
 * the Intent. It gives each non-empty list its own NumberAdapter and hides the section of any list
 * that is missing or empty. A tap in any grid is mapped back to the Entity behind it and passed to
 * itemClicked, which each subclass implements. The adapters are protected so subclasses can read
 * or refresh the lists after the sheet is built.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.widget.TyTitleView;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class TestSheetBase extends AppCompatActivity {
    private TyTitleView tyTitleView;
    protected String name;
    /**
     * Each adapter stays null when its list was missing or empty, so subclasses must check for
     * null before using it.
     */
    protected NumberAdapter adapterChoice;
    protected NumberAdapter adapterBlank;
    protected NumberAdapter adapterAnswer;
    private RelativeLayout rlHomeworkTitleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sheet);
        StatusBarUtil.setTransparentForWindow(this);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // The casts are unchecked; a missing extra yields null, which hides that section below.
        ArrayList<Entity> choices = (ArrayList<Entity>) intent.getSerializableExtra("choices");
        ArrayList<Entity> blankFillings = (ArrayList<Entity>) intent.getSerializableExtra("blankFillings");
        ArrayList<Entity> answers = (ArrayList<Entity>) intent.getSerializableExtra("answers");

        rlHomeworkTitleLayout = (RelativeLayout) findViewById(R.id.rlHomeworkTitleLayout);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(name);

        LinearLayout llyChoice = (LinearLayout) findViewById(R.id.llyChoice);
        LinearLayout llyBlankFilling = (LinearLayout) findViewById(R.id.llyBlankFilling);
        LinearLayout llyAnswer = (LinearLayout) findViewById(R.id.llyAnswer);
        GridView gvChoice = (GridView) findViewById(R.id.gvChoice);
        GridView gvBlankFilling = (GridView) findViewById(R.id.gvBlankFilling);
        GridView gvAnswer = (GridView) findViewById(R.id.gvAnswer);

        gvChoice.setOnItemClickListener(itemClickListener);
        gvBlankFilling.setOnItemClickListener(itemClickListener);
        gvAnswer.setOnItemClickListener(itemClickListener);

        // Example: a choices list holding 5 entities with answers null shows a five-cell choice
        // grid and hides the answer section.
        if(choices != null && choices.size() != 0) {
            llyChoice.setVisibility(View.VISIBLE);
            adapterChoice = new NumberAdapter(TestSheetBase.this, choices);
            gvChoice.setAdapter(adapterChoice);
        }else {
            llyChoice.setVisibility(View.GONE);
        }

        if(blankFillings != null && blankFillings.size() != 0) {
            llyBlankFilling.setVisibility(View.VISIBLE);
            adapterBlank = new NumberAdapter(TestSheetBase.this, blankFillings);
            gvBlankFilling.setAdapter(adapterBlank);
        }else {
            llyBlankFilling.setVisibility(View.GONE);
        }

        if(answers != null && answers.size() != 0) {
            llyAnswer.setVisibility(View.VISIBLE);
            adapterAnswer = new NumberAdapter(TestSheetBase.this, answers);
            gvAnswer.setAdapter(adapterAnswer);
        }else {
            llyAnswer.setVisibility(View.GONE);
        }

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(clickListener);
        tvTitle.setOnClickListener(clickListener);

        tyTitleView = new TyTitleView(this);
    }

    //点击事件
    private View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvTitle:
                    tyTitleView.showTitleView(name, rlHomeworkTitleLayout);
                    break;
            }
        }
    };

    /**
     * The grid's id picks the adapter. A hidden grid has no adapter and no items, so the adapter
     * read here is set whenever a click can reach it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Entity entity = null;
            switch (parent.getId()){
                case R.id.gvChoice:
                    entity = adapterChoice.getItem(position);
                    break;
                case R.id.gvBlankFilling:
                    entity = adapterBlank.getItem(position);
                    break;
                case R.id.gvAnswer:
                    entity = adapterAnswer.getItem(position);
                    break;
            }
            itemClicked(entity);
        }
    };

    /**
     * Called on every grid tap with the Entity shown in the tapped cell.
     */
    protected abstract void itemClicked(Entity entity);

    /**
     * Must be Serializable so that lists of it can travel as Intent extras. number is the text
     * shown in the cell, and id and position travel with it to itemClicked.
     */
    public static final class Entity implements Serializable {
        public String id;
        public String number;
        public int position;
    }


    /**
     * Caches the cell's number view so that recycled cells skip findViewById.
     */
    private final class ViewHolder {
        public TextView number;
    }

    protected class NumberAdapter extends BaseAdapter {
        private ArrayList<Entity> entities = null;
        private LayoutInflater inflater;

        /**
         * Keeps a reference to the caller's list, not a copy.
         */
        public NumberAdapter(Context context, ArrayList<Entity> entities) {
            inflater = LayoutInflater.from(context);
            this.entities = entities;
        }

        @Override
        public int getCount() {
            // The list must be non-null; onCreate builds an adapter only for a non-empty list.
            return entities.size();
        }

        @Override
        public Entity getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Entity entity = entities.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                //获得容器
                convertView = inflater.inflate(R.layout.griditem_number, null);
                // 初始化组件
                viewHolder = new ViewHolder();
                viewHolder.number = (TextView) convertView.findViewById(R.id.tvNum);

                //给converHolder附加一个对象
                convertView.setTag(viewHolder);
            } else {
                //取得converHolder附加的对象
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The number is set on both new and recycled cells, so a reused cell shows the current
            // number.
            viewHolder.number.setText(entity.number);
            return convertView;
        }

        /**
         * Lets subclasses walk or edit every entity of this grid; edits appear after
         * notifyDataSetChanged.
         */
        public ArrayList<Entity> getAllEntities(){
            return entities;
        }
    }
}
