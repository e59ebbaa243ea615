// Stand-in for the maker's framework (stark.common.basic): a message dialog with a cancel button
// and a confirm (right) button.
package stark.common.basic.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class GeneralEvtDialog {

    public static class Builder {
        private final Context mContext;
        private String mContent;
        private View.OnClickListener mRightBtnListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        public Builder rightBtnListener(View.OnClickListener listener) {
            mRightBtnListener = listener;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(mContext)
                    .setMessage(mContent)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            mRightBtnListener.onClick(((AlertDialog) dialog).getButton(which)))
                    .create();
        }
    }
}
