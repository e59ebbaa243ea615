// Stand-in for the maker's framework (stark.common.basic): an image view, drawn without rounding.
package stark.common.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
