package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: the project uses
 * only what support-v4's FragmentActivity gives.
 */
public class AppCompatActivity extends FragmentActivity {
}
