/*
 * Inflates the guide page layout and nothing more; the fragment holds no state and reads no
 * arguments.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dorvidor.app.pureweather.R;

/**
 * One guide page. It is see-through: GuideActivity draws each page's icon and texts above the
 * pager and moves them as the pages scroll.
 */
public class GuidePageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager's fragment adapter adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guide_page, container, false);
    }
}
