// Stand-in for the AppC Cloud ad SDK, which no registry serves and which is not rebuilt here:
// it shows no ads. It keeps only the members that MainActivity calls.
package net.app_c.cloud.sdk;

import android.app.Activity;

public class AppCCloud {

    /** The ad cut-in, reached as appCCloud.Ad. */
    public final Ad Ad = new Ad();

    private final Activity activity;

    public AppCCloud(Activity activity) {
        this.activity = activity;
    }

    public AppCCloud start() {
        return this;
    }

    /** Nothing to release without an ad. */
    public void finish() {
    }

    public class Ad {

        /** Nothing to prepare without an ad. */
        public void initCutin() {
        }

        /** Shows no cut-in ad and finishes the activity, which is what the call hands over for. */
        public void callCutinFinish() {
            activity.finish();
        }
    }
}
