// Stand-in for the PopView library (rb.popview), which no registry serves: a small working
// replacement with the members this app calls.
package rb.popview;

import android.app.Activity;
import android.view.View;

/**
 * Plays a short pop-out on a view: it grows and fades, then stands as it was.
 */
public class PopField {

    public static PopField attach2Window(Activity activity) {
        return new PopField();
    }

    public void popView(final View view) {
        view.animate().scaleX(1.4f).scaleY(1.4f).alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        });
    }
}
