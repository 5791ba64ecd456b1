/*
 * Reuses all of MinePublishFragment's loading, paging and filtering, and changes only the query
 * type sent to the server, to "04".
 */
package cn.teltevex.melmetix.ui.consultation.fragment;

/**
 * 我回答过的问题，列表和筛选同“我发布的”
 */
public class MineResponseFragment extends MinePublishFragment {

    public MineResponseFragment() {
        cxlx = "04";
    }

    public static MineResponseFragment newInstance(int pagNum, String flag, String id, String type) {
        return withArgs(new MineResponseFragment(), pagNum, flag, id, type);
    }
}
