// Stand-in for the maker's framework (stark.common.basic): a plain text view.
package stark.common.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StkTextView extends android.widget.TextView {

    public StkTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
