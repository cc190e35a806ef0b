/*
 * Dialog button handler that opens the app's store listing through a market URI pinned to the
 * Google Play package.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class MarketDialogClickListener implements DialogInterface.OnClickListener {
  final AboutInfoActivity activity;

  MarketDialogClickListener(AboutInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.weatherpro"));
      intent.setPackage("com.android.vending");
      activity.startActivity(intent);
      // Returning here skips the fallback toast; any exception from building or starting the
      // intent falls through to it instead.
      return;
    } catch (Exception e) {
    }
    Toast.makeText(activity, "未安装Google Play商店", Toast.LENGTH_SHORT).show();
  }
}
