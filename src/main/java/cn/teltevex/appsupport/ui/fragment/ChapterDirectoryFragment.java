/*
 * Shows a chapter directory as an expandable tree in a ListView and reports the clicked node's
 * path to a ChapterDirectoryCallBack. loadDirectory posts the login id, type, grade, book and
 * gkfwID from the arguments, builds a Node tree from the returned Data_sub lists and flattens it
 * into visible. The adapter reads only visible, so every expand, collapse or reload goes through
 * refreshVisible. selected is shared by the click handler, the row coloring and getSelect.
 */
package cn.teltevex.appsupport.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.network.http.HttpMethod;
import cn.teltevex.appsupport.interfaces.ChapterDirectoryCallBack;
import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.util.UserManagerUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 章节目录树：按年级、册别从服务器取目录，点击节点展开或收起，并回调从第一级到该节点的各级节点。
 * type：1 作业章节，2 视频章节，3 学业测试（第三级为知识单元），7 试卷目录（章、知识单元、试卷）。
 */
public class ChapterDirectoryFragment extends Fragment {
    public static final String TAG = "ChapterDirectoryFragment";
    private static final String PATH = "/melmetix/chapterDirectory/getChapterDirectory";

    private ChapterDirectoryCallBack chapterDirectoryCallBack;
    /**
     * Top-level nodes from the latest successful load; each node holds its subtree through
     * children.
     */
    private final List<Node> roots = new ArrayList<>();
    /**
     * Pre-order flattening of roots that includes only the children of expanded nodes; an index
     * here equals the ListView position.
     */
    private final List<Node> visible = new ArrayList<>();
    /**
     * Last clicked node, reset to null by each reload. It keeps its value when an ancestor
     * collapses and hides it.
     */
    private Node selected;
    private BaseAdapter adapter;

    public static ChapterDirectoryFragment newInstance(int type) {
        // Empty strings, not null, are stored, and loadDirectory sends them as they are.
        return newInstance(type, "", "", "");
    }

    public static ChapterDirectoryFragment newInstance(int type, String grade, String book) {
        return newInstance(type, grade, book, "");
    }

    public static ChapterDirectoryFragment newInstance(int type, String grade, String book, String gkfwID) {
        ChapterDirectoryFragment fragment = new ChapterDirectoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("grade", grade);
        args.putString("book", book);
        args.putString("gkfwID", gkfwID);
        fragment.setArguments(args);
        return fragment;
    }

    public void setChapterDirectoryCallBack(ChapterDirectoryCallBack chapterDirectoryCallBack) {
        this.chapterDirectoryCallBack = chapterDirectoryCallBack;
    }

    public void setGradeBook(String grade, String book) {
        // Keeps the current gkfwID. The arguments must exist, which newInstance guarantees.
        setGradeBook(grade, book, getArguments().getString("gkfwID"));
    }

    /**
     * 换年级、册别（和观看范围）后重新加载目录
     */
    public void setGradeBook(String grade, String book, String gkfwID) {
        // Writes into the Bundle that loadDirectory reads, so a later onCreateView also loads with
        // the new values.
        getArguments().putString("grade", grade);
        getArguments().putString("book", book);
        getArguments().putString("gkfwID", gkfwID);
        loadDirectory();
    }

    /**
     * 当前选中节点及其各级上级，从第一级起
     */
    public ArrayList<Element> getSelect() {
        ArrayList<Element> path = new ArrayList<>();
        // Walks parent links up from the selection and inserts each node at the front, so a
        // section under a chapter gives [chapter, section]. The list is empty when nothing is
        // selected.
        for (Node node = selected; node != null; node = node.parent) {
            path.add(0, node.element);
        }
        return path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return visible.size();
            }

            @Override
            public Object getItem(int position) {
                return visible.get(position).element;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Node node = visible.get(position);
                // Leaves get two spaces so their text lines up with the text after the arrows on
                // branch rows.
                String mark = node.children.isEmpty() ? "  " : node.expanded ? "▾ " : "▸ ";
                TextView tv = TestQuestionUtil.text(getActivity(), mark + node.element.getContentText(),
                        node == selected ? Color.rgb(60, 140, 230) : Color.DKGRAY);
                // The indent multiplies the view's own left padding by 1 + 4 × level: level 0
                // keeps it and level 2 makes it nine times as wide. Top and bottom padding are
                // doubled.
                tv.setPadding(tv.getPaddingLeft() * (1 + 4 * node.element.getLevel()), tv.getPaddingTop() * 2, 0, tv.getPaddingBottom() * 2);
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNodeClick(visible.get(position));
            }
        });
        loadDirectory();
        return listView;
    }

    private void onNodeClick(Node node) {
        selected = node;
        // Every click both selects and toggles, so a second click on an expanded node collapses it
        // but keeps it selected. On a leaf the toggle changes nothing visible.
        node.expanded = !node.expanded;
        refreshVisible();
        if (chapterDirectoryCallBack != null) {
            List<Element> path = getSelect();
            // Up to four levels are passed, and missing ones stay null: a click on a level-1 node
            // sends its chapter, itself, then two nulls. Any levels past the fourth are dropped.
            Element[] levels = new Element[4];
            for (int i = 0; i < path.size() && i < levels.length; i++) {
                levels[i] = path.get(i);
            }
            chapterDirectoryCallBack.onClick(levels[0], levels[1], levels[2], levels[3]);
        }
    }

    private void loadDirectory() {
        InParam inParam = new InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_type(String.valueOf(getArguments().getInt("type")));
        inParam.set_nj(getArguments().getString("grade"));
        inParam.set_cb(getArguments().getString("book"));
        inParam.set_gkfwid(getArguments().getString("gkfwID"));
        HttpMethod.post(PATH, inParam, OutParam.class, new HttpMethod.HttpResultListener<OutParam>() {
            @Override
            public void onSuccess(OutParam outParam) {
                // A flag other than "true", or missing data, is handled like a network error and
                // leaves the current tree in place.
                if (!"true".equals(outParam.get_isSuccess()) || outParam.get_data() == null) {
                    onError("获取目录失败");
                    return;
                }
                // The old tree and selection are discarded first, and new nodes start collapsed,
                // so only the roots become visible.
                roots.clear();
                selected = null;
                for (Data_sub data : outParam.get_data()) {
                    roots.add(new Node(data, null, 0));
                }
                refreshVisible();
            }

            @Override
            public void onError(String error) {
                // The response can arrive after the fragment has detached, when getActivity
                // returns null and no toast can be shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void refreshVisible() {
        visible.clear();
        for (Node root : roots) {
            root.addVisible(visible);
        }
        // setGradeBook can run before onCreateView, when no adapter exists yet; onCreateView loads
        // again once it has built one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static class Node {
        final Element element;
        final Node parent;
        final List<Node> children = new ArrayList<>();
        boolean expanded;

        /**
         * Builds the whole subtree recursively, giving each child level + 1 and this node as its
         * parent.
         */
        Node(Data_sub data, Node parent, int level) {
            this.element = new Element(data.get_id(), data.get_mc(), level);
            this.parent = parent;
            // A null list marks a leaf.
            if (data.get_list() != null) {
                for (Data_sub child : data.get_list()) {
                    children.add(new Node(child, this, level + 1));
                }
            }
        }

        void addVisible(List<Node> list) {
            list.add(this);
            // A collapsed node adds itself but none of its descendants, whatever their own
            // expanded flags are.
            if (expanded) {
                for (Node child : children) {
                    child.addVisible(list);
                }
            }
        }
    }

    /**
     * Request body; each SerializedName value is the JSON key sent for its field.
     */
    public static class InParam extends HttpMethod.ParamBase {
        @SerializedName("loginid")
        private String loginid;
        @SerializedName("type")
        private String type;
        @SerializedName("nj")
        private String nj;
        @SerializedName("cb")
        private String cb;
        @SerializedName("gkfwid")
        private String gkfwid;

        public void set_loginid(String loginid) { this.loginid = loginid; }
        public void set_type(String type) { this.type = type; }
        public String get_type() { return type; }
        public void set_nj(String nj) { this.nj = nj; }
        public String get_nj() { return nj; }
        public void set_cb(String cb) { this.cb = cb; }
        public String get_cb() { return cb; }
        public void set_gkfwid(String gkfwid) { this.gkfwid = gkfwid; }
    }

    /**
     * isSuccess is a string and is compared with "true", not parsed as a boolean.
     */
    public static class OutParam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("data")
        private ArrayList<Data_sub> data;

        public String get_isSuccess() { return isSuccess; }
        public ArrayList<Data_sub> get_data() { return data; }
    }

    /**
     * 目录节点：ID、名称、下级节点
     */
    public static class Data_sub implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("mc")
        private String mc;
        @SerializedName("list")
        private ArrayList<Data_sub> list;

        public String get_id() { return id; }
        public String get_mc() { return mc; }
        public ArrayList<Data_sub> get_list() { return list; }
    }
}
