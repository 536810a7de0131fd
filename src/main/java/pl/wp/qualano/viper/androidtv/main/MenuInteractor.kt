/*
 * Supplies the menu list; the custom getter calls the use case's getMenuItems() anew on every
 * read.
 */
package pl.wp.qualano.viper.androidtv.main

import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvMenuList
import app.ui2.BaseInteractor

class MenuInteractor(
  private val menuUseCase: GetAtvMenuList
) : BaseInteractor(), AtvMenuSource {

  override val menuItems get() = menuUseCase.getMenuItems()

}
