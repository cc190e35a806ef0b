/*
 * A settings row with a switch. The title and summary come from the SettingsItemView styleable,
 * and the description is hidden when there is no summary. The description is fixed at
 * construction, and the switch state is only reached through setChecked and isChecked.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

/**
 * Settings item with a switch. The whole item takes the click; its owner flips the switch with
 * setChecked.
 */
public class SwitchableItemView extends LinearLayout {

    private final SwitchCompat switchView;

    public SwitchableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switchable_item, this, true);
        // No separate checked field is kept: isChecked reads the switch's own state.
        switchView = (SwitchCompat) findViewById(R.id.sw_item);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getText(R.styleable.SettingsItemView_android_title));
        CharSequence summary = a.getText(R.styleable.SettingsItemView_android_summary);
        TextView descView = (TextView) findViewById(R.id.tv_item_desc);
        descView.setText(summary);
        // Without a summary attribute the description takes no space.
        descView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}
