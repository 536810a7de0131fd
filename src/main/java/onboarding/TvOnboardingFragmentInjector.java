package onboarding;

import pl.wp.qualano.viper.tv_onboarding.TvOnboardingFragment;

/**
 * Component entry point that injects the TV onboarding fragment.
 */
public interface TvOnboardingFragmentInjector {
   void inject(TvOnboardingFragment fragment);
}
