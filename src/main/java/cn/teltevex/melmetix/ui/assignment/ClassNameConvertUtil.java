/*
 * Builds display labels from coded values. The grade codes "08", "09" and "10" map to the string
 * resources seven_grade, eight_grade and nine_grade. The book codes "01" and "02" map to book_up
 * and book_down. Any other code adds nothing to the label.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Context;
import android.text.TextUtils;

import cn.teltevex.melmetix.R;

public class ClassNameConvertUtil {
    /**
     * Joins rxnf, the class_grade text, the grade label, name and the class_ban text. An unmatched
     * or null nj leaves the grade label empty: nj "11" yields rxnf + class_grade + name +
     * class_ban.
     */
    public static String convertClassName(Context context,String nj,String rxnf,String name){
        String tmpStr = "";
        if ("08".equals(nj)){
            tmpStr = context.getString(R.string.seven_grade);
        }else if ("09".equals(nj)){
            tmpStr = context.getString(R.string.eight_grade);
        }else if ("10".equals(nj)){
            tmpStr = context.getString(R.string.nine_grade);
        }
        return rxnf + context.getString(R.string.class_grade) + tmpStr + name + context.getString(R.string.class_ban);
    }
    /**
     * Same grade lookup as above, but without the rxnf and class_grade prefix. For example, nj
     * "09" with name "3" yields eight_grade + "3" + class_ban.
     */
    public static String convertClassName(Context context,String nj,String name){
        String tmpStr = "";
        if ("08".equals(nj)){
            tmpStr = context.getString(R.string.seven_grade);
        }else if ("09".equals(nj)){
            tmpStr = context.getString(R.string.eight_grade);
        }else if ("10".equals(nj)){
            tmpStr = context.getString(R.string.nine_grade);
        }
        return tmpStr + name + context.getString(R.string.class_ban);
    }
    /**
     * Returns "" when context is null or either code is empty. Otherwise it joins the grade label
     * and book label, each of which may be empty: nj "08" with cb "03" yields only the seven_grade
     * text.
     */
    public static String getGradeBook(Context context,String nj,String cb){
        String tmpStr = "";
        if (context != null && !TextUtils.isEmpty(nj) && !TextUtils.isEmpty(cb)){
            String tmpStr_grade = "";
            String tmpStr_book = "";

            if ("08".equals(nj)){
                tmpStr_grade = context.getString(R.string.seven_grade);
            }else if ("09".equals(nj)){
                tmpStr_grade = context.getString(R.string.eight_grade);
            }else if ("10".equals(nj)){
                tmpStr_grade = context.getString(R.string.nine_grade);
            }

            if ("01".equals(cb)){
                tmpStr_book = context.getString(R.string.book_up);
            }else if ("02".equals(cb)){
                tmpStr_book = context.getString(R.string.book_down);
            }
            tmpStr = tmpStr_grade + tmpStr_book;
        }
        return tmpStr;
    }
}
