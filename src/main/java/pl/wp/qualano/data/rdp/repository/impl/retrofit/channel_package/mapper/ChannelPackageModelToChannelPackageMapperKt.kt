/*
 * Holds the package name that the channel package mapper compares, case-insensitively, after
 * trimming.
 */
@file:JvmName("ChannelPackageModelToChannelPackageMapperKt")

package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.mapper

const val STARTER_PACKAGE_NAME = "starter"
