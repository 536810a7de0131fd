package ki

import android.content.Context
import he.MvpViewBase

/**
 * Routing type of presenters that need no navigation of their own.
 */
interface EpgProgramListRouting : MvpViewBase<Context>
