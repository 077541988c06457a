/*
 * Activity that shows a blocking alert dialog built in code. onCreate applies a translucent
 * fullscreen theme, calls loadJson, then calls createDialog. createDialog lays out a centered
 * title, message and countdown line, shows the dialog, restyles its window, panels and button, and
 * connects clicks, keys and dismissal to listeners. title, message and countdownMode start as null
 * and 0 and are read once during the build. When countdownMode is 1 or 2, a CountdownTask is
 * posted a second later. Lifecycle, key and click handlers forward to JniLib1748400817.
 */
package com.misarel.everisk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnolio.sea01.ButtonClickListener;
import com.galnolio.sea01.CountdownTask;
import com.galnolio.sea01.DialogDismissListener;
import com.galnolio.sea01.StringUtil;
import com.fort.andJni.JniLib1748400817;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RiskDialogActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Null until createDialog returns, and it stays null if onCreate's try block fails first;
     * DismissAndRestartTask checks for this.
     */
    public AlertDialog dialog = null;
    /**
     * Read once by createDialog for the title view, so a change made afterwards is not shown.
     */
    public String title = null;
    public String message = null;
    public String tipText = null;
    public String notice = null;
    /**
     * CountdownTask replaces and starts this timer after cancelling any earlier one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created in createDialog; CountdownTask writes the starting count into it.
     */
    public TextView countdownText;
    /**
     * Any other value leaves countdownText empty and posts no CountdownTask.
     */
    public int countdownMode = 0; // 为 1 或 2 时显示倒计时
    /**
     * Has a single worker thread, so tasks submitted here run one at a time in the order they were
     * submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean paused = false;
    public boolean exiting = false;

    public RiskDialogActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before any content is set on the window, so it runs ahead of super.onCreate
        // and the dialog setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Any exception from theming, loadJson or createDialog is swallowed, and the activity is
        // then left with no dialog.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // force is true, so the translucent fullscreen attributes override the current
                // theme's values for this activity's window.
                getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
            }

            RelativeLayout layout = new RelativeLayout(this);
            layout.setGravity(Gravity.CENTER);
            // Runs before createDialog, which reads title, message and countdownMode; the returned
            // JSONObject is not kept.
            loadJson("alertActionKey");
            dialog = createDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Must run on the UI thread. show() is called before styling because the panels and positive
     * button exist only once the dialog is shown. Returns the dialog already visible.
     */
    public final AlertDialog createDialog() {
        AlertDialog.Builder builder;
        // Uses the Material alert theme from API 21 and the Holo dark theme below it.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        }else {
            builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        }
        // 替换为标准的View用于在AlertDialog中显示布局
        TextView titleText = new TextView(this);
        titleText.setText(title);  // 设置标题文本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleText.setPadding(10, 50, 10, 50);  // 设置左、上、右、下的填充值，单位是像素
        } else {
            titleText.setPadding(10, 10, 10, 10);  // 设置左、上、右、下的填充值，单位是像素
        }
        titleText.setGravity(Gravity.CENTER);  // 居中显示
        titleText.setTextSize(16);  // 设置字体大小
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  // 设置字体为加粗
        titleText.setTextColor(Color.BLACK);  // 设置字体颜色

        // 创建主布局，并添加标题和内容
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);  // 居中显示整个布局
        contentLayout.setPadding(20, 20, 20, 20);

        // 添加弹框的内容区域
        TextView contentText = new TextView(this);
        contentText.setText(message);
        contentText.setGravity(Gravity.CENTER);  // 居中显示
        contentText.setTextSize(15);
        contentText.setTextColor(Color.BLACK);
        contentText.setPadding(10, 10, 10, 20);
        contentLayout.addView(contentText);

        // 添加倒计时文本
        countdownText = new TextView(this);
        countdownText.setGravity(Gravity.CENTER);  // 居中显示
        countdownText.setTextSize(14);
        countdownText.setTextColor(Color.RED);
        // Placeholder text until CountdownTask overwrites it about a second later.
        if (countdownMode == 1 || countdownMode == 2) {
            countdownText.setText("准备倒计时...");
        }
        countdownText.setPadding(10, 0, 10, 0);
        contentLayout.addView(countdownText);

        // 设置自定义标题视图
        builder.setCustomTitle(titleText)  // 使用标题视图
                .setView(contentLayout)
                .setOnKeyListener(this)
                .setCancelable(false);

        // 添加确定按钮
        builder.setPositiveButton(android.R.string.ok, new ButtonClickListener(this));

        // create() builds the dialog without showing it. Because setCancelable is false, Back does
        // not cancel it, and keys reach this activity's onKey first.
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);  // 弹框显示在屏幕中央
        alertDialog.setCanceledOnTouchOutside(false);  // 禁止点击外部关闭弹框

        // 显示弹框并进行样式设置
        alertDialog.show();

        // Any failure in the styling below is caught, and the dialog keeps its default look for
        // whatever step was not reached.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 设置圆角背景
                GradientDrawable gDrawable = new GradientDrawable();
                gDrawable.setShape(GradientDrawable.RECTANGLE);  // 矩形
                gDrawable.setCornerRadius(30);  // 圆角半径
                gDrawable.setColor(Color.WHITE);  // 背景颜色
                alertDialog.getWindow().setBackgroundDrawable(gDrawable);  // 应用背景
            }

            Display display = this.getWindowManager().getDefaultDisplay();  // 获取屏幕尺寸
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();  // 获取窗体参数
            // Example: a display 1080 px wide gives a dialog width of 810 px.
            lp.width = (int)(display.getWidth() * .75d);  // 设置弹框宽度为屏幕宽度的75%
            alertDialog.getWindow().setAttributes(lp);
            // 屏幕宽度大于 800 时再次设置宽度
            if (display.getWidth() > 800) {
                lp.width = (int) (display.getWidth() * 0.75);
                alertDialog.getWindow().setAttributes(lp);
            }

            // 修改弹框内容区域和按钮面板的背景为白色
            ViewGroup topPanel = (ViewGroup)alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
            // If getIdentifier finds no such id it returns 0, findViewById then returns null, and
            // this call throws into the catch below.
            topPanel.setBackgroundColor(Color.WHITE);
            ViewGroup contentPanel = (ViewGroup)alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/contentPanel", null, null));
            contentPanel.setBackgroundColor(Color.WHITE);

            // 设置按钮字体颜色为蓝色
            Button b = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
            // The cast expects the button to sit in a LinearLayout; otherwise a ClassCastException
            // goes to the catch.
            LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams)b.getLayoutParams();
            btnParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            btnParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            btnParams.gravity = Gravity.CENTER;
            int margin = 32;
            // Converts 32 sp to pixels with the display's scaled density; for example, a scale of
            // 3.0 gives 96 px.
            int actualMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, margin, getResources().getDisplayMetrics());
            int buttonWidth = actualMargin + 200;
            // Example: lp.width 810 and buttonWidth 96 + 200 = 296 give (810 − 296) / 2 = 257,
            // which the next lines reduce to 207. A width of 250 gives −23, which is clamped to 1.
            int sideMargin = (lp.width - buttonWidth) / 2;
            if (sideMargin <= 0) sideMargin = 1;  // 防止边距过小
            // Margins above 100 are cut by 50, which widens the button in wide dialogs.
            if (sideMargin > 100) sideMargin = sideMargin - 50;
            btnParams.setMargins(sideMargin, 10, sideMargin, 20);

            b.setLayoutParams(btnParams);
            b.setBackgroundColor(Color.WHITE);
            b.setTextColor(Color.rgb(59, 137, 255));
            b.setTextSize(16);
            // Replaces the android.R.string.ok label that the builder set.
            b.setText("确定");
            ViewGroup buttonPanel = (ViewGroup)alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null));
            buttonPanel.setBackgroundColor(Color.WHITE);

        }
        catch (Exception e) {
            StringUtil.createBuilder("Error styling dialog: ").append(e.getMessage()).toString();
        }
        // Attached only after show() and styling; DialogDismissListener forwards the dismissal.
        alertDialog.setOnDismissListener(new DialogDismissListener(this));
        if (countdownMode == 1 || countdownMode == 2) {
            // new Handler() binds to the calling thread's Looper, the main thread when called from
            // onCreate, so CountdownTask runs on the UI thread about one second after the dialog
            // shows.
            new Handler().postDelayed(new CountdownTask(this), 1000);  // 1000 毫秒 = 1 秒
        }
        return alertDialog;
    }

    public final JSONObject loadJson(String captionKey) {
        // captionKey is passed through unchanged, and the reply is cast to JSONObject.
        return (JSONObject) JniLib1748400817.cL(this, captionKey, 47);
    }



    /**
     * onDestroy, onStop, onPause and onResume each pass the activity to JniLib1748400817 under
     * their own index (51, 56, 54, 55).
     */
    @Override
    public void onDestroy() {
        JniLib1748400817.cV(this, 51);
    }

    /**
     * Static entry point for code that holds only the activity reference; countdownTime is passed
     * on unchanged.
     */
    public static void callScheduleDismiss(RiskDialogActivity activity, long countdownTime) {
        activity.scheduleDismiss(countdownTime);
    }

    public final void scheduleDismiss(long countdownTime) {
        JniLib1748400817.cV(this, countdownTime, 48);
    }

    /**
     * RestartTask and DismissAndRestartTask call this with the application Context.
     */
    public void restartApp(Context context) {
        JniLib1748400817.cV(this, context, 49);
    }

    /**
     * Serves the activity's own click interface; the positive button uses ButtonClickListener
     * instead.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        JniLib1748400817.cV(this, dialog, id, 50);
    }

    /**
     * Registered on the dialog through setOnKeyListener; the returned boolean tells the dialog
     * whether the key was consumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return JniLib1748400817.cZ(this, dialog, keyCode, event, 52);
    }

    /**
     * Its return value decides whether the activity treats the key as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return JniLib1748400817.cZ(this, keyCode, event, 53);
    }

    @Override
    public void onStop() {
        JniLib1748400817.cV(this, 56);
    }

    @Override
    public void onPause() {
        JniLib1748400817.cV(this, 54);
    }

    @Override
    public void onResume() {
        JniLib1748400817.cV(this, 55);
    }



}
