/*
 * Builds the date picker dialog entirely in code: a white vertical panel with a sure button on top
 * and three equal-width NumberPicker wheels below it, shown at full width along the bottom of the
 * window. All three wheels share one change listener. It first fits the day wheel to the chosen
 * month and then reports the date, so the day the listener receives exists in that month. The
 * constructor starts at January 1, eighteen years before the current year, and setBirthdayDate can
 * move the wheels to a date parsed from text.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bottom dialog with year, month and day wheels (1900 to this year). Every change of a wheel,
 * and the sure button, report the shown date to OnBirthdayResultListener as "yyyy", "MM", "dd";
 * sure also closes the dialog.
 */
public class BirthdayDialog extends AppCompatDialog {
    private static final int MIN_YEAR = 1900;
    private final NumberPicker mNpYear;
    private final NumberPicker mNpMonth;
    private final NumberPicker mNpDay;
    private OnBirthdayResultListener onBirthdayResultListener;

    public BirthdayDialog(Context context) {
        super(context, R.style.DefaultDialogStyle);
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView tvSure = new TextView(context);
        tvSure.setText(R.string.sure);
        tvSure.setTextColor(ContextCompat.getColor(context, R.color.colorFFEF995E));
        tvSure.setTextSize(16);
        int padding = ScreenUtils.dp2px(context, 15);
        tvSure.setPadding(padding, padding, padding, padding);
        // The result is sent before dismissing, so the listener reads the wheels while the dialog
        // is still open.
        tvSure.setOnClickListener(v -> {
            notifyResult();
            dismiss();
        });
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sureParams.gravity = Gravity.END;
        root.addView(tvSure, sureParams);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.getInstance();
        // The year wheel ends at the current year, so a future year cannot be picked.
        mNpYear = addWheel(wheels, MIN_YEAR, today.get(Calendar.YEAR));
        mNpMonth = addWheel(wheels, 1, 12);
        // The day wheel starts at 31 days; updateDayRange trims it to the month once the year and
        // month are set.
        mNpDay = addWheel(wheels, 1, 31);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Bottom gravity plus a match-parent width makes the panel span the bottom edge, with
            // its height taken from the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Setting values in code does not fire OnValueChangedListener, so nothing is reported
        // until the user turns a wheel or taps sure.
        setDate(today.get(Calendar.YEAR) - 18, 1, 1);
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // raising the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            updateDayRange();
            notifyResult();
        });
        // Zero width with weight 1 splits the row into three equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Keeps the day wheel within the chosen month, e.g. 1..29 for February 2000.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear removes the current time and date fields, so only the year and month set next
        // decide the month length.
        calendar.clear();
        calendar.set(mNpYear.getValue(), mNpMonth.getValue() - 1, 1);
        // If the current day is past the new maximum, NumberPicker lowers it to the maximum; for
        // example, 31 becomes 30 after switching to April.
        mNpDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setDate(int year, int month, int day) {
        mNpYear.setValue(year);
        mNpMonth.setValue(month);
        // The day range is updated before the day is set. If the wheel last showed February
        // (maximum 28), switching to March and setting day 31 needs the maximum raised to 31
        // first.
        updateDayRange();
        mNpDay.setValue(day);
    }

    /**
     * Shows the given date. The first three numbers of the text are read as year, month and day,
     * so "2000-01-01", "2000.01.01" and "2000年1月1日" all work; other text is ignored.
     */
    public void setBirthdayDate(String date) {
        if (date == null) {
            return;
        }
        List<Integer> numbers = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(date);
        // The size check stops after three numbers, so later digits such as a time are ignored.
        // Text with fewer than three numbers leaves the wheels as they are.
        while (matcher.find() && numbers.size() < 3) {
            numbers.add(Integer.parseInt(matcher.group()));
        }
        if (numbers.size() == 3) {
            setDate(numbers.get(0), numbers.get(1), numbers.get(2));
        }
    }

    private void notifyResult() {
        if (onBirthdayResultListener != null) {
            // Month and day are zero-padded to two digits with Locale.US, which keeps the digits
            // ASCII in every locale; the year is not padded. For example, 2005, 3, 7 gives "2005",
            // "03", "07".
            onBirthdayResultListener.onBirthdayResult(String.valueOf(mNpYear.getValue()),
                    String.format(Locale.US, "%02d", mNpMonth.getValue()),
                    String.format(Locale.US, "%02d", mNpDay.getValue()));
        }
    }

    public void setOnBirthdayResultListener(OnBirthdayResultListener onBirthdayResultListener) {
        this.onBirthdayResultListener = onBirthdayResultListener;
    }

    public interface OnBirthdayResultListener {
        void onBirthdayResult(String year, String month, String day);
    }
}
