/*
 * Feeds a list or grid of colour swatches: each item is an int colour and its id is its index.
 * getView paints a fresh oval drawable in that colour onto a reused or newly inflated TextView.
 */
package dorvidor.app.pureweather.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

/**
 * One round swatch per skin colour; the selected skin carries a check mark.
 */
public class SkinColorAdapter extends BaseAdapter {

    private final Context context;
    private final int[] colors;
    /**
     * Index of the marked swatch; a value outside 0..colors.length-1 marks none.
     */
    private final int selected;

    public SkinColorAdapter(Context context, int[] colors, int selected) {
        this.context = context;
        this.colors = colors;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView swatch = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_skin_color, parent, false));
        // Built anew on each call, so each swatch owns its drawable and its colour.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colors[position]);
        swatch.setBackground(circle);
        // Clearing the text matters for reused views that showed the mark at another position.
        swatch.setText(position == selected ? "✓" : "");
        return swatch;
    }
}
