/*
 * A bottom-anchored action sheet offering share, download, delete and cancel. Each choice
 * dismisses the sheet, and every choice except cancel then calls the matching EditListener method.
 * Register a listener through setListener beforehand, or the three actions only close the sheet.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import flc.ast.databinding.DialogEditStyleBinding;

import stark.common.basic.base.BaseSmartDialog;

public class EditDialog extends BaseSmartDialog<DialogEditStyleBinding> implements View.OnClickListener {

    private EditListener listener;

    public EditDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_style;
    }

    @Override
    public void initView(View view) {
        mDataBinding.shareText.setOnClickListener(this);
        mDataBinding.downloadText.setOnClickListener(this);
        mDataBinding.deleteText.setOnClickListener(this);
        mDataBinding.cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and an id not listed here does nothing. Each branch
        // dismisses first and only then invokes the callback, if a listener is set.
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvShare:
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
                break;
            case R.id.tvDelete:
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.tvDownload:
                dismiss();
                if (listener != null) {
                    listener.onDownload();
                }
                break;
        }
    }

    /**
     * One callback for each action except cancel, which has none.
     */
    public interface EditListener {

        void onShare();

        void onDelete();

        void onDownload();
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

}
