package epg;

import pl.wp.qualano.viper.epg_program_list.EpgProgramListFragment;

/**
 * Component entry point that injects the EPG programme list fragment.
 */
public interface EpgProgramListFragmentInjector {
   void injectEpgProgramListFragment(EpgProgramListFragment fragment);
}
