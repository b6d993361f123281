package com.syritra.rapbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syritra.rapbeat.activity.MainActivity;
import com.syritra.rapbeat.activity.SplashActivity;
import com.syritra.rapbeat.helper.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheMainMenuAfterFetchingTheConfig() throws Exception {
        AppHost host = new AppHost(false);
        try {
            host.launch();
            System.out.println(host.describe());
            assertEquals("Version 1.0", ((TextView) host.activity().findViewById(R.id.tvnVersion)).getText().toString());
            host.until(() -> !" ".equals(SharedPrefUtils.getFromPrefs("token", " ")));
            host.run(3000);
            System.out.println(host.describe());
            assertTrue(host.activity() instanceof MainActivity);
        } finally {
            host.stop();
        }
    }
}
