/*
 * Splash screen that shows the app version, requests remote config, and after a fixed delay either
 * opens MainActivity or shows a maintenance notice. The delay and the config request run
 * independently: the timer reads isMaintain when it fires, so only a config response that arrives
 * within three seconds can keep the app from moving to MainActivity. A successful response also
 * stores the access token in shared preferences under "token".
 */
package com.syritra.rapbeat.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.activity.MainActivity;
import com.syritra.rapbeat.api.APIResponseListener;
import com.syritra.rapbeat.api.RPC;
import com.syritra.rapbeat.base.BaseFragment;
import com.syritra.rapbeat.helper.SharedPrefUtils;
import com.syritra.rapbeat.model.ConfigModel;

public class SplashFragment extends BaseFragment {
    public static final String TAG = SplashFragment.class.getSimpleName();

    public static SplashFragment newInstance() {
        SplashFragment instance = new SplashFragment();
        return instance;
    }

    @Bind(R.id.tvnVersion)
    TextView tvnVersion;

    final int DELAY_TIME = 3000;
    /**
     * Stays 0 until config arrives; any nonzero value keeps the user on the splash screen with a
     * toast.
     */
    private int isMaintain;

    @Override
    public int getLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public void onInitView() {
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            tvnVersion.setText(String.format(getString(R.string.fm_version), pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if mContext is null when the timer fires.
                if (mContext != null) {
                    if(isMaintain==0) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }else{
                        Toast.makeText(getActivity(), "System maintenance", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, DELAY_TIME);
        RPC.requestGetConfig(5, new APIResponseListener() {
            @Override
            public void onError(String message) {
                Log.d("Error", message);
            }

            @Override
            public void onSuccess(Object results) {
                // The listener's result is cast to ConfigModel; its access_token value becomes the
                // "token" preference.
                ConfigModel config = (ConfigModel) results;
                String value = config.clientId;
                isMaintain = config.isMaintain;
                SharedPrefUtils.saveToPrefs("token", value);
            }
        });
    }
}
