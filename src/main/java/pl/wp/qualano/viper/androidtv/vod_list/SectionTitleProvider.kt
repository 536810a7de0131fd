/*
 * Contract for anything that supplies a section title as a single string value.
 */
package pl.wp.qualano.viper.androidtv.vod_list

interface SectionTitleProvider {
    val value: String
}
