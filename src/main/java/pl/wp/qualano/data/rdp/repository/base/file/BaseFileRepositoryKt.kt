/*
 * Holds the classpath folder prefix for bundled default data files.
 */
@file:JvmName("BaseFileRepositoryKt")

package pl.wp.qualano.data.rdp.repository.base.file

const val DATA_FILES_PATH = "default_data/"
