package onboarding;

import pl.wp.qualano.viper.tv_onboarding.TvOnboardingActivity;

/**
 * Component entry point that injects the TV onboarding activity.
 */
public interface TvOnboardingActivityInjector {
   void inject(TvOnboardingActivity activity);
}
