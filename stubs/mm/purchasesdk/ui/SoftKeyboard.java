// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

public class SoftKeyboard {
    PopupWindow popup;
    View clearKey;
    ScrollView scrollView;

    public SoftKeyboard(Context context, View container, boolean numeric) {
    }

    public void attachTo(View target) {
    }

    /**
     * Gives 0 for every key here.
     */
    static int getKeyCode(SoftKeyboard keyboard, String key) {
        return 0;
    }
}
