/*
 * Builds the app's pop-up dialogs from XML layouts: a loading dialog handed back to the caller, a
 * two-way choice dialog, three input forms, and a read-only glossary box. Each method inflates its
 * layout, finds its views by id, and attaches click listeners. In the input forms, the listeners
 * read the typed text, pass it to the supplied callback and then close the dialog. Every method
 * except the loading one shows its dialog itself. The two AlertDialog-based methods call show()
 * before putting the custom layout on the window.
 */
package tech.alsanex.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.alsanex.R;
import tech.alsanex.callback.ChoiceCallBack;
import tech.alsanex.callback.LeaveMessageCallBack;
import tech.alsanex.contract.PushDemandDataCallBack;
import tech.alsanex.view.InputDialog;

/**
 * All members are static and keep no fields, so each call builds new views and a new dialog that
 * are not reused.
 */
public class DialogUtil {
    /**
     * The dialog is built but not shown; the caller must call show() and later dismiss() on the
     * returned instance.
     */
    public static Dialog createLoadingDialog(Context context , String text) {
        LayoutInflater inflater = LayoutInflater.from(context);// 得到加载view
        View inflate = inflater.inflate(R.layout.prograss_dialog, null);// 加载布局
        // The content view is the dialog_view child found inside the inflated root, not the root
        // itself.
        LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView TipTextView = (TextView) inflate.findViewById(R.id.tipTextView);// 提示文字
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // The spinner animation starts here, before the dialog is shown, so it is already running
        // when the image appears.
        imageView.startAnimation(loadingAnimation);
        TipTextView.setText(text);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        // Touching outside does not close the dialog, so it stays up until the caller dismisses
        // it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }
    /**
     * The callback's choice methods run only when a button is pressed. A touch outside closes the
     * dialog without calling either method.
     */
    public static void createChoiceDialog(Context context, final ChoiceCallBack choiceCallBack){
        LayoutInflater inflater = LayoutInflater.from(context);// 得到加载view
        View alertView = inflater.inflate(R.layout.choice_dialog, null);// 加载布局
        LinearLayout alertLayout = (LinearLayout) alertView;
        final AlertDialog builder = new AlertDialog.Builder(context)
                .create();
        // A ColorDrawable with no color is fully transparent, so only the custom layout's own
        // background is visible.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable());
        // The dialog is shown before the window's content is replaced, because an AlertDialog
        // installs its default content when it is first shown and would otherwise overwrite the
        // custom layout.
        builder.show();
        //点击对话框外部时，对话框消失
        builder.setCanceledOnTouchOutside(true);
        Window window = builder.getWindow();
        //将自定义好的布局设置进去
        window.setContentView(alertLayout);
        Button btn_technical = (Button) alertLayout.findViewById(R.id.btn_technical);
        Button btn_talent = (Button) alertLayout.findViewById(R.id.btn_talent);
        // The callback runs before dismiss(), so the caller reacts while the dialog is still on
        // screen.
        btn_technical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceCallBack.onTechnicalChoice();
                builder.dismiss();
            }
        });
        btn_talent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceCallBack.onTalentChoice();
                builder.dismiss();
            }
        });
    }

    /**
     * Shows a form for a technical demand and passes its four fields to pushTechnicalDemandData
     * when OK is pressed.
     */
    public static void showTechnicalDemandDialog(Context context, final PushDemandDataCallBack pushDemandDataCallBack) {
        LayoutInflater inflater1 = LayoutInflater.from(context);// 得到加载view
        View technical_demand = inflater1.inflate(R.layout.dialog_technical_demand, null);// 加载布局
        LinearLayout input_main_technical = (LinearLayout) technical_demand;
        final InputDialog dialog1 = new InputDialog(context, input_main_technical);
        // Back and outside touches are both disabled, so only the OK button or the cancel image
        // can close the form.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        Button button = (Button) technical_demand.findViewById(R.id.ok);
        ImageView cancel = (ImageView) technical_demand.findViewById(R.id.cancel);
        final EditText demand_budget = (EditText) technical_demand.findViewById(R.id.demand_budget);
        final EditText demand_region = (EditText) technical_demand.findViewById(R.id.demand_region);
        final EditText name_demand = (EditText) technical_demand.findViewById(R.id.name_demand);
        final EditText description = (EditText) technical_demand.findViewById(R.id.description);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order budget, region, name, description. Empty fields arrive
                // as empty strings because nothing is checked before the call.
                pushDemandDataCallBack.pushTechnicalDemandData(demand_budget.getText().toString(),
                        demand_region.getText().toString(),
                        name_demand.getText().toString(),
                        description.getText().toString());
                dialog1.dismiss();
            }
        });
        // Cancelling only closes the dialog; the callback is not called and the typed text is
        // discarded.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Shows a form for a talent demand and passes its five fields to pushTalentDemandData when OK
     * is pressed.
     */
    public static void showTalentDemandDialog(Context context, final PushDemandDataCallBack pushDemandDataCallBack) {
        LayoutInflater inflater2 = LayoutInflater.from(context);// 得到加载view
        View talent_demand = inflater2.inflate(R.layout.dialog_talent_demand, null);// 加载布局
        LinearLayout input_main_talent = (LinearLayout) talent_demand;
        final InputDialog dialog2 = new InputDialog(context, input_main_talent);
        // As with the technical form, only the OK button or the cancel image can close this
        // dialog.
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        Button btn = (Button) talent_demand.findViewById(R.id.ok);
        ImageView cancel = (ImageView) talent_demand.findViewById(R.id.cancel);
        final EditText place_work = (EditText) talent_demand.findViewById(R.id.place_work);
        final EditText pay_compensation = (EditText) talent_demand.findViewById(R.id.pay_compensation);
        final EditText work_areas = (EditText) talent_demand.findViewById(R.id.work_areas);
        final EditText job_description = (EditText) talent_demand.findViewById(R.id.job_description);
        final EditText company_profile = (EditText) talent_demand.findViewById(R.id.company_profile);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order place, pay, areas, job description, company profile,
                // each as the raw field text.
                pushDemandDataCallBack.pushTalentDemandData(place_work.getText().toString(),
                        pay_compensation.getText().toString(),
                        work_areas.getText().toString(),
                        job_description.getText().toString(),
                        company_profile.getText().toString());
                dialog2.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Shows a one-field message form and hands the text to commitMessage when OK is pressed.
     */
    public static void showMessageDialog(Context context, final LeaveMessageCallBack leaveMessageCallBack){
        LayoutInflater inflater3 = LayoutInflater.from(context);// 得到加载view
        View dialog_message = inflater3.inflate(R.layout.dialog_message, null);// 加载布局
        LinearLayout input_main_talent = (LinearLayout) dialog_message;
        final InputDialog dialog3 = new InputDialog(context, input_main_talent);
        // Only outside touches are disabled here. Unlike the demand forms, setCancelable(false) is
        // not called.
        dialog3.setCanceledOnTouchOutside(false);
        Button ok = (Button) dialog_message.findViewById(R.id.ok);
        Button cancer = (Button) dialog_message.findViewById(R.id.cancer);
        final EditText message = (EditText) dialog_message.findViewById(android.support.design.R.id.message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is passed as typed, including an empty string when the field was
                // left blank.
                leaveMessageCallBack.commitMessage(message.getText().toString());
                dialog3.dismiss();
            }
        });
        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        dialog3.show();
    }

    /**
     * Shows a title and body text in a dialog that the OK button closes. Touching outside uses the
     * AlertDialog default.
     */
    public static void showGlossaryDialog(Context mContext, String title, String ch) {
        LayoutInflater inflater = LayoutInflater.from(mContext);// 得到加载view
        View alertView = inflater.inflate(R.layout.dialog_glossary, null);// 加载布局
        LinearLayout alertLayout = (LinearLayout) alertView;
        final AlertDialog builder = new AlertDialog.Builder(mContext)
                .create();
        // This uses the same transparent background and show-then-set-content order as the choice
        // dialog.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable());
        builder.show();
        Window window = builder.getWindow();
        //将自定义好的布局设置进去
        window.setContentView(alertLayout);
        Button okayButton = (Button) alertLayout.findViewById(R.id.ok);
        TextView paramTitle = (TextView) alertLayout.findViewById(android.support.v4.R.id.title);
        TextView paramCh = (TextView) alertLayout.findViewById(R.id.ch);
        // The texts are set after the layout is placed on the window, so these are the views that
        // are displayed.
        paramTitle.setText(title);
        paramCh.setText(ch);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.show();
    }
}
