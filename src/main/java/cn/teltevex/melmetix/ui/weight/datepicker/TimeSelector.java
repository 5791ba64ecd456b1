/*
 * Lets the user pick a date and time within a fixed range and returns the choice as text. The
 * constructor parses both bounds with the shared format and wraps a parse failure in
 * IllegalArgumentException. show places a bounded DatePicker above a 24-hour TimePicker in an
 * AlertDialog. On confirm it combines the two, clamps the result to the bounds and passes the
 * formatted string to the handler.
 */
package cn.teltevex.melmetix.ui.weight.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择框：可选范围为 startDate 到 endDate（"yyyy-MM-dd HH:mm" 开头的字符串），
 * 确定后以 "yyyy-MM-dd HH:mm" 交给 ResultHandler
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Used both to parse the bounds and to format the result; parse reads only a leading match, so
     * a bound with seconds appended still parses, and the seconds are dropped.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private Context context;
    private ResultHandler resultHandler;
    private Date startDate;
    private Date endDate;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.resultHandler = resultHandler;
        try {
            this.startDate = format.parse(startDate);
            this.endDate = format.parse(endDate);
        } catch (ParseException e) {
            // Unparseable bounds fail when the object is built, not when the dialog opens.
            throw new IllegalArgumentException(e);
        }
    }

    public void show() {
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(startDate.getTime());
        datePicker.setMaxDate(endDate.getTime());
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // The time starts at the start bound's hour and minute, whatever date is shown.
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);

        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // Seconds are set to zero; DatePicker months are 0-based like Calendar's,
                        // so they pass through unchanged.
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        Date time = selected.getTime();
                        // 选在范围外时取最近的边界
                        if (time.before(startDate)) {
                            // The date picker bounds limit only the day, so without this step a
                            // time before the start on the first allowed day, for example 08:10
                            // against a start of 08:30, would fall outside the range; such a
                            // choice returns the start itself.
                            time = startDate;
                        } else if (time.after(endDate)) {
                            time = endDate;
                        }
                        // The output always uses the minute format, so a bound given with seconds
                        // comes back without them.
                        resultHandler.handle(format.format(time));
                    }
                })
                .show();
    }
}
