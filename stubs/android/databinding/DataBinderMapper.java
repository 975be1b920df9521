// Stand-in for the data-binding library (not served here): maps a layout name to the app's binding class.
package android.databinding;

import android.view.View;

import com.ixderia.securevoice.databinding.ActAboutBinding;
import com.ixderia.securevoice.databinding.TabsFragmentBinding;

class DataBinderMapper {

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getDataBinder(DataBindingComponent component, View view, String layoutName) {
        switch (layoutName) {
            case "act_about":
                return (T) ActAboutBinding.bind(view, component);
            case "frg_tabs":
                return (T) TabsFragmentBinding.bind(view, component);
            default:
                return null;
        }
    }
}
