package pl.wp.qualano.viper.androidtv.package_list

import android.os.Bundle
import pl.qualano.R

class PackageListActivity : Hilt_PackageListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_package_list)
        // The fragment is added only on first create; a recreated activity keeps the copy
        // the fragment manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, PackageListFragment.create(), "package_list_fragment_tag")
                .commit()
        }
    }
}
