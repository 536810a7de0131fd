package com.ixdador.player.lib

/**
 * Builds a data source description that can be passed to the [Player.setDataSource] method.
 */
fun buildDataSourceDescription(initializer: DataSourceDescription.Builder.() -> Unit) =
    DataSourceDescription.Builder().apply(initializer).build()
