// View binding for layout/fragment_search_in_container.xml, as the build's view binding would generate it.
package pl.wp.qualano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import pl.qualano.R;

/**
 * The layout's root view is itself the fragment container, so the binding holds that single view
 * under two names.
 */
public final class FragmentSearchInContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView searchFragmentContainer;

  private FragmentSearchInContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView searchFragmentContainer) {
    this.rootView = rootView;
    this.searchFragmentContainer = searchFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params for it, while false
    // keeps the inflater from attaching the view; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_search_in_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInContainerBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null from a Java caller, so the check fails early with
    // a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout root must be a FragmentContainerView; any other root type makes this cast throw
    // ClassCastException.
    FragmentContainerView searchFragmentContainer = (FragmentContainerView) rootView;
    // The same object fills both fields, so getRoot() and searchFragmentContainer always return
    // one view.
    return new FragmentSearchInContainerBinding(searchFragmentContainer, searchFragmentContainer);
  }
}
