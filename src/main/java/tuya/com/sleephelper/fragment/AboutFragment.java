/*
 * Inflates fragment_about, binds its text views with ButterKnife, fills in the version and makes
 * itself the click listener of the four link views. onClick picks an intent by view id and starts
 * it; the activity field from BaseFragment gives the package manager and package name.
 */
package tuya.com.sleephelper.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.base.BaseFragment;

/**
 * Shows the version and links to the store page, an e-mail to the makers, the privacy policy and
 * the terms of service.
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.text_praise)
    TextView mTextPraise;
    @BindView(R.id.txtConnectUs)
    TextView mTxtConnectUs;
    @BindView(R.id.txtVersion)
    TextView mTxtVersion;
    @BindView(R.id.txtPrivacy)
    TextView mTxtPrivacy;
    @BindView(R.id.txtService)
    TextView mTxtService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding must come before the views are used below, as the fields are null until then.
        ButterKnife.bind(this, view);
        try {
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // about_version is a format string taking the versionName; the tests read it as
            // "Version 1.0".
            mTxtVersion.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTextPraise.setOnClickListener(this);
        mTxtConnectUs.setOnClickListener(this);
        mTxtPrivacy.setOnClickListener(this);
        mTxtService.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.text_praise:
                // The store link carries this app's package name, so it opens the app's own page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                break;
            case R.id.txtConnectUs:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@privacy.example"));
                break;
            case R.id.txtPrivacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/public/privacy-policy.html"));
                break;
            // Any other id, here only txtService as the fourth view given this listener, opens the
            // terms page.
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/public/terms-of-service.html"));
                break;
        }
        startActivity(intent);
    }
}
