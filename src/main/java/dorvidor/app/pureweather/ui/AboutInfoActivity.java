package dorvidor.app.pureweather.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import dorvidor.app.pureweather.R;

/**
 * Version, guide, feedback and the ways to reach or support the author.
 */
public class AboutInfoActivity extends BaseToolbarActivity {

    // placeholders, like FeedbackActivity's FORM_ID: the real contacts are not known here
    private static final String QQ_GROUP = "QQ_GROUP_ID";
    private static final String WEIBO_URL = "http://weibo.com/WEIBO_ID";
    private static final String EMAIL = "feedback@example.com";

    CollapsingToolbarLayout mCollapsingToolbarLayout;
    TextView mVersionInfoTextView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void enableHomeBack() {
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollapsingToolbarLayout.setTitle(getString(R.string.activity_title_about));
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // the version line stays without a number
        }
        mVersionInfoTextView.setText(String.format(getString(R.string.activity_about_version), versionName));
    }

    void onGuideItemClick() {
        GuideActivity.start(this);
    }

    void onQQGroupItemClick() {
        startOrTell(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin="
                + QQ_GROUP + "&card_type=group&source=qrcode")), R.string.activity_about_tip_no_qq);
    }

    void onFeedbackItemClick() {
        FeedbackActivity.start(this);
    }

    void onWeiboItemClick() {
        startOrTell(new Intent(Intent.ACTION_VIEW, Uri.parse(WEIBO_URL)), R.string.activity_about_tip_no_browser);
    }

    void onRateItemClick() {
        showMarketDialog(R.string.dialog_content_rate);
    }

    void onDonateItemClick() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.activity_about_item_donate)
                .setMessage(R.string.dialog_content_donate)
                .setPositiveButton(android.R.string.ok, new NoOpDialogClickListener(this))
                .show();
    }

    void onEmailItemClick() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.activity_about_email_subject));
        startOrTell(intent, R.string.activity_about_tip_no_email);
    }

    void onProVersionItemClick() {
        showMarketDialog(R.string.dialog_content_pro_version);
    }

    private void showMarketDialog(int message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_tip)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_btn_text_go_market, new MarketDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogClickListener(this))
                .show();
    }

    private void startOrTell(Intent intent, int missingAppTip) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, missingAppTip, Toast.LENGTH_SHORT).show();
        }
    }
}
