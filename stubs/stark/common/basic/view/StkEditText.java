// Stand-in for the maker's framework (stark.common.basic): a plain text field.
package stark.common.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StkEditText extends android.widget.EditText {

    public StkEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
