/*
 * Dialog fragment that shows the skin colors in a grid. onCreateView builds the color array from
 * resources, reads the saved "current_skin" position and hands both to SkinColorAdapter. It then
 * attaches SkinItemClickListener, which saves the tapped position and dismisses this fragment. The
 * context captured in onAttach is shared with that listener, so the fragment must be attached
 * before either runs.
 */
package dorvidor.app.pureweather.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.adapter.SkinColorAdapter;

public class SkinPickerFragment extends DialogFragment {

    /**
     * Set in onAttach; it is package-visible so that SkinItemClickListener can log, store and
     * apply the skin with it.
     */
    Context context;

    private GridView gridView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private int[] getSkinColors() {
        Resources resources = getResources();
        // The saved current_skin value is passed to the adapter alongside this array, so changing
        // the order or length of the array can shift which color a saved value selects.
        int[] skinColors = new int[]{
                resources.getColor(R.color.material_blue),
                resources.getColor(R.color.material_light_blue),
                resources.getColor(R.color.pink),
                resources.getColor(R.color.material_red),
                resources.getColor(R.color.material_purple),
                resources.getColor(R.color.material_deep_purple),
                resources.getColor(R.color.material_teal),
                resources.getColor(R.color.material_deep_orange),
                resources.getColor(R.color.green),
                resources.getColor(R.color.material_cyan),
                resources.getColor(R.color.material_orange),
                resources.getColor(R.color.material_indigo),
                resources.getColor(R.color.material_brown),
                resources.getColor(R.color.material_blue_gray),
                resources.getColor(R.color.black)
        };
        return skinColors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before inflating, because requestFeature must be called
        // before the window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_skin_picker, container, false);
        gridView = (GridView) root.findViewById(R.id.grid_view);
        gridView.setAdapter(new SkinColorAdapter(context,
                getSkinColors(),
                dorvidor.app.pureweather.util.PreferenceUtils.getInt(context, "current_skin",
                        2)));
        gridView.setOnItemClickListener(new SkinItemClickListener(this));
        return root;
    }
}
