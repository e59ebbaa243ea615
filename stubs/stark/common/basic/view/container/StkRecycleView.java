// Stand-in for the maker's framework (stark.common.basic): a plain list view.
package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StkRecycleView extends androidx.recyclerview.widget.RecyclerView {

    public StkRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
