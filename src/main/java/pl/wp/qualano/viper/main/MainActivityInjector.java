/*
 * The contract Hilt_MainActivity uses to fill a MainActivity's injected fields.
 */
package pl.wp.qualano.viper.main;

public interface MainActivityInjector {

  void inject(MainActivity mainActivity);

}
