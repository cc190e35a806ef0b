/*
 * A settings row built from an inflated layout. android:title and android:summary are read through
 * the SettingsItemView styleable, and the description row is hidden whenever its text is null.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

/**
 * Settings item: a title (android:title) over a description (android:summary, or setDesc).
 */
public class SimpleSelectItemView extends LinearLayout {

    private final TextView descView;

    public SimpleSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_simple_select_item, this, true);
        descView = (TextView) findViewById(R.id.tv_item_desc);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getText(R.styleable.SettingsItemView_android_title));
        // The summary goes through setDesc, so a missing attribute hides the row just as a later
        // setDesc(null) does.
        setDesc(a.getString(R.styleable.SettingsItemView_android_summary));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setDesc(String desc) {
        descView.setText(desc);
        // GONE, not INVISIBLE, so the row takes no space. An empty string still counts as visible.
        descView.setVisibility(desc == null ? GONE : VISIBLE);
    }
}
