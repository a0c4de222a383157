/*
 * jump packs the area id, tag, device id and title into extras. onCreate turns them into a
 * DeviceListFragment inside a container built in code. Missing string extras become "" and a
 * missing area id becomes 0. On back, the fragment's onBackFinish runs before the default back
 * handling.
 */
package com.tuya.smart.lighting.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;

/**
 * The batch screen: the device list of an area in choose mode, for the tag and title it was
 * opened with, where devices are chosen and moved to another area.
 */
public class DeviceBatchFiltrateActivity extends FragmentActivity {
    private static final String EXTRA_AREA_ID = "areaId";
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_DEVICE_ID = "devId";
    private static final String EXTRA_TITLE = "title";

    private DeviceListFragment mFragment;

    /**
     * Opened for a result when the context is an Activity.
     */
    public static void jump(Context context, long areaId, String tag, String devId, String title, int requestCode) {
        Intent intent = new Intent(context, DeviceBatchFiltrateActivity.class);
        intent.putExtra(EXTRA_AREA_ID, areaId);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        intent.putExtra(EXTRA_TITLE, title);
        // Only an Activity can start for a result. Any other context needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity, and requestCode is then unused.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second list.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mFragment = DeviceListFragment.newInstance(intent.getLongExtra(EXTRA_AREA_ID, 0), stringExtra(intent, EXTRA_TAG),
                    stringExtra(intent, EXTRA_DEVICE_ID), true, stringExtra(intent, EXTRA_TITLE));
            getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commitNow();
        } else {
            mFragment = (DeviceListFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
    }

    /**
     * Maps a missing extra to "", so on this path the fragment never gets null for the tag, device
     * id or title.
     */
    private static String stringExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBackFinish runs first, then the default handling finishes the screen.
        mFragment.onBackFinish();
        super.onBackPressed();
    }
}
