/*
 * Static helpers that build and show app dialogs from inflated layouts: a privacy notice, one- and
 * two-button messages, and a user-agreement prompt with tappable links. Each helper first checks
 * that the context is a live activity. It then wires its buttons to dismiss the dialog before
 * calling an optional listener, shows the dialog, and sizes the window to 85% of the screen width,
 * centred. All helpers except showPrivacy also store the dialog in the static field, so other code
 * can reach the last one shown.
 */
package com.briverex.leshan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 弹框
 */

public class AlertDialogUtils {

    /**
     * Holds the most recent dialog from the alert methods; each call overwrites it, and nothing
     * here clears it.
     */
    public static AlertDialog dialog;

    /**
     * Shows a non-cancelable notice with confirm and cancel buttons. Either button dismisses the
     * dialog before calling its listener, and a null listener is skipped. Unlike the other
     * helpers, this one does not store the dialog in the static field.
     */
    public static void showPrivacy(Context context,String content, OnClickListener onSureClickListener, OnCancelClickListener onCancelClickListener) {
        if (!isLiving(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_privacy, null);
        final AlertDialog dialogPrivacy = builder.setView(view).create();
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(content);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPrivacy.dismiss();
                if (onSureClickListener != null)
                    onSureClickListener.onClick();
            }
        });
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPrivacy.dismiss();
                if (onCancelClickListener!=null) onCancelClickListener.onCancelClick();
            }
        });
        // Because the dialog is not cancelable, back presses and outside taps do nothing; only the
        // two buttons close it.
        dialogPrivacy.setCancelable(false);
        dialogPrivacy.show();
        // Sizing is applied after show in every helper, once the dialog's window is on screen.
        setDialogWindow(dialogPrivacy,0.85f);
    }

    /**
     * 设置弹框的大小  长 ： 占屏幕宽度*percentage
     * 高度: wrap_content
     * 弹框居中
     * @param widthPercentage
     */
    private static void setDialogWindow(AlertDialog dialog,float widthPercentage){
        // Clears the window background so only the layout's own background shows, then sets the
        // width to the screen width held by PtrLocalDisplay times the percentage. For example,
        // 0.85 on a 1080-pixel-wide screen gives 918 pixels. If the window is null, the dialog
        // keeps its default size.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow!=null){
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (PtrLocalDisplay.SCREEN_WIDTH_PIXELS * widthPercentage); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * A one-button message that stays cancelable, so a back press or outside tap can also close
     * it; the button only dismisses it.
     */
    public static void alertDialog(Context context, String content) {
        if (!isLiving(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog, null);
        final AlertDialog dialog = builder.setView(view).create();
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvDes = view.findViewById(R.id.tvDes);
        tvDes.setText(content);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        AlertDialogUtils.dialog = dialog;
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        setDialogWindow(dialog,0.85f);
    }

    /**
     * A one-button message that cannot be cancelled; the optional listener runs only after the
     * button dismisses the dialog.
     */
    public static void alertDialog(Context context, String content, OnClickListener onSureClickListener) {
        if (!isLiving(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog, null);
        final AlertDialog dialog = builder.setView(view).create();
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvDes = view.findViewById(R.id.tvDes);
        tvDes.setText(content);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null)
                    onSureClickListener.onClick();
            }
        });
        dialog.setCancelable(false);
        AlertDialogUtils.dialog = dialog;
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        setDialogWindow(dialog,0.85f);
    }

    /**
     * A two-button message on the second layout. Each button dismisses the dialog and then calls
     * its own optional listener, and there is no other way to close it.
     */
    public static void alertDialog(Context context, String content, OnClickListener onCanleClickListener, OnClickListener onSureClickListener) {
        if (!isLiving(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_02, null);
        final AlertDialog dialog = builder.setView(view).create();
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDes = view.findViewById(R.id.tvDes);
        tvDes.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCanleClickListener != null)
                    onCanleClickListener.onClick();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null)
                    onSureClickListener.onClick();
            }
        });
        dialog.setCancelable(false);
        AlertDialogUtils.dialog = dialog;
        dialog.show();
        setDialogWindow(dialog,0.85f);
    }

    /**
     * Works like the two-button form but lets the caller rename the buttons; a label left unset
     * keeps the text from the layout.
     */
    public static void alertDialog(Context context, String content, String mSureName, String mCanleName, OnClickListener onCanleClickListener, OnClickListener onSureClickListener) {
        if (!isLiving(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_02, null);
        final AlertDialog dialog = builder.setView(view).create();
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDes = view.findViewById(R.id.tvDes);
        // TextUtils.isEmpty is true for both null and "", so either value keeps the layout's
        // default label.
        if (!TextUtils.isEmpty(mSureName))
            tvDefine.setText(mSureName);
        if (!TextUtils.isEmpty(mCanleName))
            tvCancel.setText(mCanleName);
        tvDes.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCanleClickListener != null)
                    onCanleClickListener.onClick();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null)
                    onSureClickListener.onClick();
            }
        });
        dialog.setCancelable(false);
        AlertDialogUtils.dialog = dialog;
        dialog.show();
        setDialogWindow(dialog,0.85f);
    }

    /**
     * Shows the agreement prompt, whose body contains two tappable titles that open the agreement
     * and privacy pages through JumpHelper. The link handlers cast the context to BaseActivity to
     * read the API base URL, so the context must be one.
     */
    public static void alertAgreement(Context mContext, OnClickListener onSureClickListener,OnCancelClickListener onCancelClickListener) {
        if (!isLiving(mContext)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.layout_alert_dialog_agreement, null);
        final AlertDialog dialog = builder.setView(view).create();
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDes = view.findViewById(R.id.tvDes);
        // A transparent highlight stops the TextView from tinting a link while it is tapped.
        tvDes.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder agreementText = new SpannableStringBuilder();
        // The body is assembled piece by piece (intro, agreement title, joining word, privacy
        // title, closing text) so that each title can carry its own spans.
        agreementText.append(new SpannableString("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读"));
        SpannableString protocol = new SpannableString("《用户协议》");
        // A tap opens the API base URL plus HttpApi.agreementUrl, and updateDrawState removes the
        // default link underline.
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.jumpCommWeb(mContext,((BaseActivity)mContext).getApiUrl() + HttpApi.agreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour covers the whole title, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // the spans from spreading onto text appended next to the title.
        protocol.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(protocol);
        agreementText.append(new SpannableString("与"));
        SpannableString privacy = new SpannableString("《隐私政策》");
        // Mirrors the agreement link, but opens the API base URL plus HttpApi.privacyPolicyUrl.
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.jumpCommWeb(mContext,((BaseActivity)mContext).getApiUrl() + HttpApi.privacyPolicyUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(privacy);
        agreementText.append(new SpannableString("了解详细信息，如你同意，请点击同意开始接受我们的服务。"));
        // Without LinkMovementMethod, taps never reach the ClickableSpan handlers and the titles
        // would only look like links.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDes.setText(agreementText);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null)
                    onSureClickListener.onClick();
            }
        });
        // Cancel reports through OnCancelClickListener, as in showPrivacy, rather than through
        // OnClickListener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onCancelClickListener != null)
                    onCancelClickListener.onCancelClick();
            }
        });
        AlertDialogUtils.dialog = dialog;
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        setDialogWindow(dialog,0.85f);
    }

    /**
     * Returns false for a null context or a finishing activity, so no dialog is shown on a closing
     * screen. Any non-null context is cast to Activity, so callers pass an activity.
     */
    private static boolean isLiving(Context context) {
        return !(context == null || ((Activity) context).isFinishing());
    }

    /**
     * Callbacks run after the dialog has been dismissed and receive no arguments.
     */
    public interface OnClickListener{

        void onClick();
    }

    public interface OnCancelClickListener{

        void onCancelClick();
    }

    public interface OnDialogClickListener{

        void onClick(AlertDialog alertDialog);
    }
}
