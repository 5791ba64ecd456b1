/*
 * Shows a dialog offering one of two actions, chosen by a boolean passed through the fragment
 * arguments: an auth prompt or a help-auth prompt. getInstance stores the flag. onCreateDialog
 * reads it back, shows one group of views, hides the other, and wires the visible button to
 * dismiss and then call the matching CallBack method. Without a callback set through setCallBack,
 * those buttons only dismiss. The close button always just dismisses.
 */
package cn.teltevex.melmetix.ui.authentication.weight;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.teltevex.appsupport.ui.widget.ShadowTextView;
import cn.teltevex.appsupport.ui.widget.SuperTextView;
import cn.teltevex.melmetix.R;

public class NoticeAuthenticationDialog extends DialogFragment {
    public static final String WEIDAWAN = "1";
    public static final String WEIHUIDA = "0";
    private LinearLayout ll_helpAuth, ll_auth;
    private SuperTextView tv_auth, tvHelpAuth;
    private boolean isNeedAuth;
    private ImageView img_noticeAuth, img_noticeAuthNews;
    private ShadowTextView tvCloseDialog;
    private CallBack callBack;

    /**
     * The flag goes into the arguments bundle rather than a field so that it survives fragment
     * re-creation, since onCreateDialog reads it back from getArguments.
     */
    public static NoticeAuthenticationDialog getInstance(boolean isNeedAuth) {
        NoticeAuthenticationDialog noticeAuthenticationDialog = new NoticeAuthenticationDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedAuth", isNeedAuth);
        noticeAuthenticationDialog.setArguments(bundle);
        return noticeAuthenticationDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext(), R.style.MelmeTixTranslucentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice_authentication_layout);
        // Outside taps leave the dialog open, so it closes through its buttons or Back.
        dialog.setCanceledOnTouchOutside(false);
        img_noticeAuth = (ImageView) dialog.findViewById(R.id.img_noticeAuth);
        img_noticeAuthNews = (ImageView) dialog.findViewById(R.id.img_noticeAuthNews);
        ll_auth = (LinearLayout) dialog.findViewById(R.id.ll_auth);
        ll_helpAuth = (LinearLayout) dialog.findViewById(R.id.ll_helpAuth);
        tv_auth = (SuperTextView) dialog.findViewById(R.id.tv_auth);
        tvHelpAuth = (SuperTextView) dialog.findViewById(R.id.tvHelpAuth);
        tvCloseDialog = (ShadowTextView) dialog.findViewById(R.id.tvCloseDialog);
        tvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This requires the instance to come from getInstance; a plain constructor leaves
        // getArguments() null here.
        isNeedAuth = getArguments().getBoolean("isNeedAuth");
        // The branches mirror each other, so exactly one of the image/button/layout triples is
        // visible.
        if (isNeedAuth) {
            img_noticeAuth.setVisibility(View.VISIBLE);
            tv_auth.setVisibility(View.VISIBLE);
            ll_auth.setVisibility(View.VISIBLE);
            img_noticeAuthNews.setVisibility(View.GONE);
            tvHelpAuth.setVisibility(View.GONE);
            ll_helpAuth.setVisibility(View.GONE);
            tv_auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback runs, and the null check lets
                    // the button act as a plain close when no callback is set.
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.gotoAuth();
                    }
                }
            });
        } else {
            img_noticeAuth.setVisibility(View.GONE);
            tv_auth.setVisibility(View.GONE);
            ll_auth.setVisibility(View.GONE);
            img_noticeAuthNews.setVisibility(View.VISIBLE);
            tvHelpAuth.setVisibility(View.VISIBLE);
            ll_helpAuth.setVisibility(View.VISIBLE);
            tvHelpAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.gotoHelpAuth();
                    }
                }
            });
        }
        // The width is 75% of the display width, truncated; for example, a 1080-pixel screen gives
        // (int) 810.0 = 810 pixels. The height wraps the content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * callBack is an ordinary field, not an argument, so it must be set on each instance before
     * the buttons are clicked.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each dialog can invoke only one of these methods, chosen by isNeedAuth.
     */
    public interface CallBack {
        public void gotoAuth();

        public void gotoHelpAuth();
    }
}
