/*
 * Dialog that offers an A paper and a B paper. Tapping one reports the code "01" or "02" to the
 * registered callback, and the close area dismisses the dialog. The paperType given at
 * construction hides the option that does not apply. Choosing an option does not close the dialog,
 * so the caller decides when to dismiss it.
 */
package cn.teltevex.melmetix.ui.academictest.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.melmetix.R;

public class ChooseABPaperDialog extends Dialog {

    private LinearLayout llCloseLayout;
    private TextView tvAPaper;
    private TextView tvBPaper;
    private CallBack callBack;
    /**
     * Stays null when the themed constructor is used, and null shows both options.
     */
    private PaperType paperType = null;

    public ChooseABPaperDialog(@NonNull Context context, PaperType paperType) {
        super(context);
        this.paperType = paperType;
    }

    public ChooseABPaperDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_academic_test_pager_choose_layout);
        llCloseLayout = (LinearLayout) findViewById(R.id.llCloseLayout);
        tvAPaper = (TextView) findViewById(R.id.tvAPaper);
        tvBPaper = (TextView) findViewById(R.id.tvBPaper);


        tvAPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it may be set before or after the dialog
                // is shown. With no callback set, the tap does nothing.
                if (callBack != null) {
                    callBack.onClick("01");
                }
            }
        });

        tvBPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick("02");
                }
            }
        });

        llCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Paper_A leaves only A visible and Paper_B leaves only B. Paper_All or null keeps both
        // options.
        if (PaperType.Paper_A.equals(paperType)) {
            tvBPaper.setVisibility(View.GONE);
        } else if (PaperType.Paper_B.equals(paperType)) {
            tvAPaper.setVisibility(View.GONE);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        public void onClick(String paperCode);
    }

    public enum PaperType {
        Paper_A,
        Paper_B,
        Paper_All
    }
}
