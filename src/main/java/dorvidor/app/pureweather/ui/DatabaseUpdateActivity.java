/*
 * Runs a fullscreen, themed screen that starts DatabaseUpdateTask as soon as it is created and
 * cannot be left with the back key. showUpdateSuccess switches to the finished state: it fades in
 * the success icon, tip and confirm button and fades out the update icon. confirm then opens
 * HomeActivity and closes this screen. If the activity is destroyed while the task is still
 * running, the task is cancelled.
 */
package dorvidor.app.pureweather.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;

public class DatabaseUpdateActivity extends AppCompatActivity {

    ProgressBar progressBar;
    TextView progressDesc;
    private ImageView updateIcon;
    private ImageView successIcon;
    private TextView tipText;
    private TextView confirmButton;
    private DatabaseUpdateTask updateTask;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DatabaseUpdateActivity.class));
    }

    private void bindViews() {
        int primaryColor = ColorUtils.getThemeColor(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressBar.getProgressDrawable().setColorFilter(
                primaryColor, PorterDuff.Mode.SRC_IN);
        updateIcon = (ImageView) findViewById(R.id.iv_update);
        successIcon = (ImageView) findViewById(R.id.iv_update_success);
        confirmButton = (TextView) findViewById(R.id.bt_confirm);
        // Below Lollipop the button background is tinted by hand to the theme color; newer
        // versions leave the background untouched.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            confirmButton.getBackground().setColorFilter(
                    primaryColor, PorterDuff.Mode.SRC_IN);
        }
        progressDesc = (TextView) findViewById(R.id.tv_progress_desc);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    final void showUpdateSuccess() {
        progressDesc.setText(R.string.tip_database_update_success);
        // One animation instance is shared by the three views, so they fade in together over 1000
        // ms.
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
        alphaAnimation1.setDuration(1000);
        successIcon.setVisibility(View.VISIBLE);
        successIcon.startAnimation(alphaAnimation1);
        tipText.setVisibility(View.VISIBLE);
        tipText.startAnimation(alphaAnimation1);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.startAnimation(alphaAnimation1);
        confirmButton.setClickable(true);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1f, 0f);
        alphaAnimation2.setDuration(1000);
        // fillAfter keeps the update icon at alpha 0 after the fade ends; its visibility is never
        // changed, so it keeps its place in the layout.
        alphaAnimation2.setFillAfter(true);
        updateIcon.startAnimation(alphaAnimation2);
    }

    public void confirm(View view) {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Forbidden
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin index defaults to 2 when unset; setTheme runs before setContentView so the
        // inflated views pick up the theme.
        int currentTheme = PreferenceUtils.getInt(this, "current_skin", 2);
        setTheme(ColorUtils.getThemeId(currentTheme));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_database_update);
        bindViews();
        updateTask = new DatabaseUpdateTask(this);
        updateTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a RUNNING task is cancelled, with interruption allowed; a pending or finished task
        // is left alone.
        if(updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
            updateTask.cancel(true);
        }
    }
}
