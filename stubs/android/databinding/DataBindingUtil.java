// Stand-in for the data-binding library (not served here): inflates a layout and builds its binding through DataBinderMapper.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        // When attaching, inflate returns the parent, which is bound here; the library binds the
        // added views.
        return bind(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return DataBinderMapper.getDataBinder(null, root, root.getResources().getResourceEntryName(layoutId));
    }
}
