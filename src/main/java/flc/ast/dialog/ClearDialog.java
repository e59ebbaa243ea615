/*
 * A confirmation dialog. The confirm view closes the dialog and then notifies the registered
 * ClearListener, while the cancel view only closes it.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import flc.ast.databinding.DialogClearStyleBinding;

import stark.common.basic.base.BaseSmartDialog;

public class ClearDialog extends BaseSmartDialog<DialogClearStyleBinding> implements View.OnClickListener {

    /**
     * Optional. When it is null, confirming only closes the dialog.
     */
    private ClearListener listener;

    public ClearDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clear_style;
    }

    @Override
    public void initView(View view) {
        mDataBinding.cancelIcon.setOnClickListener(this);
        mDataBinding.confirmIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the listener acts after the dialog
        // has been asked to close.
        if (v.getId() == R.id.ivConfirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == R.id.ivCancel) {
            dismiss();
        }
    }

    public interface ClearListener {
        void onConfirm();
    }

    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

}
