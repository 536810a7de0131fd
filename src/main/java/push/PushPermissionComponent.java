package push;

import pl.wp.qualano.viper.push_permission.PushPermissionDialog;

/**
 * Hilt's injector for PushPermissionDialog, implemented by the fragment component.
 */
public interface PushPermissionComponent {

  void inject(PushPermissionDialog dialog);

}
