// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses,
// not served): a plain screen that shows its title; the real one lists the licences the Gradle plugin
// collected, which this build does not collect.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    private static final String activityTitle = "Open source licenses";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        TextView titleView = new TextView(this);
        titleView.setText(activityTitle);
        setContentView(titleView);
    }
}
