package pl.wp.qualano.languagepreferences.internal.ui.sidebar;

/**
 * Component entry point that injects the TV language preferences sidebar.
 */
public interface SideBarPreferencesFragment_GeneratedInjector {
  void injectSideBarPreferencesFragment(SideBarPreferencesFragment fragment);
}
