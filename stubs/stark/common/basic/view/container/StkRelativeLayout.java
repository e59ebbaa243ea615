// Stand-in for the maker's framework (stark.common.basic): a plain layout (ad slot container).
package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StkRelativeLayout extends android.widget.RelativeLayout {

    public StkRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
