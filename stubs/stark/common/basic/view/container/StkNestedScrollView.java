// Stand-in for the maker's framework (stark.common.basic): a plain scroll view.
package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StkNestedScrollView extends androidx.core.widget.NestedScrollView {

    public StkNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
