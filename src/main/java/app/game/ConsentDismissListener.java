/*
 * Routes the end of a consent or privacy-options form by its action code, either back to the
 * launcher or on to a ConsentManager.ConsentTask.
 */
package app.game;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.velveno.zombiesmasher.AndroidLauncher;
import com.velveno.zombiesmasher.ConsentManager;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    // 0 handles the privacy options form of the launcher, any other value forwards to a consent task
    public final int action;
    public final Object target;

    public ConsentDismissListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Object target = this.target;
        switch (this.action) {
            case 0:
                AndroidLauncher launcher = (AndroidLauncher) target;
                // A form error is only logged; the launcher still goes on to its banner step.
                if (formError != null) {
                    Log.w("AndroidLauncher", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                }
                // LauncherTask action 2 creates the banner on the UI thread if consent now allows
                // ads.
                launcher.runOnUiThread(new LauncherTask(launcher, 2));
                return;
            default:
                ((ConsentManager.ConsentTask) target).onConsentResult(formError);
                return;
        }
    }
}
