package flc.ast;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Hands the application to utilcodex at every start: its manifest provider does so only once it is
 * created, which Robolectric does on first use, so tests would otherwise share a stale application.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // After super, so Utils holds this very instance before any screen starts.
        Utils.init(this);
    }
}
