package cellularusage;

import pl.wp.qualano.viper.cellular_usage.CellularUsageDialog;

/**
 * Component contract used by Hilt_CellularUsageDialog.inject to fill the dialog's fields.
 */
public interface CellularUsageDialogInjector {

  void injectCellularUsageDialog(CellularUsageDialog dialog);

}
