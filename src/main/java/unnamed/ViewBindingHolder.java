package unnamed;

import androidx.viewbinding.ViewBinding;

/**
 * Carries type parameters only and declares no state or behaviour.
 */
public abstract class ViewBindingHolder<V extends ViewBinding,T> {

    public ViewBindingHolder() {

    }

}
